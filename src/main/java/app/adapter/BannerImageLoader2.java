package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.AdvertiseEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.RoundedCornerTransform;
import com.melrinex.phtt.views.banner.loader.ImageLoader;

/**
 * Banner pages of a locally built banner (the find-friends header): each page is an ImageView showing the
 * advertisement's img with rounded corners; no tap target.
 */
public class BannerImageLoader2 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object data, View view) {
        AdvertiseEntity entity = (AdvertiseEntity) data;
        Glide.with(context).load(entity.img)
                .transform(new RoundedCornerTransform(context, DisplayUtils.dpToPxFromContext(context, 8.0F)))
                .into((ImageView) view);
    }

    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
