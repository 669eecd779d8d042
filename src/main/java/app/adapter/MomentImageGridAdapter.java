/*
 * Connects a moment's image grid to the app: each cell loads its image through Fresco, and a tap
 * on a cell opens the full-screen viewer for the whole moment. The moment, type, showTitle and
 * source given at construction are passed unchanged to the viewer.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.ninegridimage.GridImageBinder;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.FrescoImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import org.greenrobot.eventbus.EventBus;
import app.model.FeedClickEvent;

import java.util.ArrayList;
import java.util.List;

public class MomentImageGridAdapter extends GridImageBinder {

    private MomentDetailEntity moment;
    private int type;
    private boolean showTitle;
    private int source;

    public MomentImageGridAdapter(MomentDetailEntity moment, int type, boolean showTitle, int source){
        this.moment = moment;
        this.type = type;
        this.source = source;
        this.showTitle = showTitle;
    }

    @Override
    protected boolean tryBindImage(Context context, ImageView imageview, int position, List imageList) {
        return true;
    }

    /**
     * Called with the tapped cell. imageList must hold ImageEntity items, whose image URLs are
     * copied in order into PhotoViewEntry objects so that position still points at the tapped
     * image. context must be an Activity. After the viewer opens, the tap is tracked by feed_id
     * and a FeedClickEvent is posted on the default EventBus.
     */
    @Override
    protected void bindImage(Context context, ImageView imageview, int position, List imageList) {
        ArrayList<PhotoViewEntry> images = new ArrayList<>();
        for(ImageEntity item : (List<ImageEntity>) imageList){
            PhotoViewEntry photo = new PhotoViewEntry();
            photo.imgUrl = item.image;
            images.add(photo);
        }
        IntentRouter.showMomentImagesAt((Activity) context, position, images, moment, type, showTitle, source);
        ActivityNavigator.trackImageClick(moment.feed_id);
        EventBus.getDefault().post(new FeedClickEvent(moment.feed_id));
    }

    @Override
    protected void bindFrescoImage(Context context, FrescoImageView imageView, Object url) {
        loadImage(context, imageView, (ImageEntity) url);
    }

    /**
     * Shows image_small as the low-resolution placeholder until image, requested with 480x480
     * resize options, is ready. Passing the old controller lets Fresco reuse it for the new
     * request.
     */
    protected void loadImage(Context context, FrescoImageView imageView, ImageEntity url) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url.image))
                .setResizeOptions(new ResizeOptions(480, 480))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(url.image_small))
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(controller);
    }

}
