package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

/**
 * The meaning of a tag's content depends on the mode chosen at construction.
 */
public class AchievementTagAdapter extends BaseRecyclerAdapter {

    private Context context;
    private int displayMode;

    public AchievementTagAdapter(Context context, int mode) {
        super(context, R.layout.item_achievemrnt_list_img);
        this.context = context;
        this.displayMode = mode; // 1 表示显示本地图片和数字，其他值表示显示网络图片
    }

    public void bindAchievementTag(BaseViewHolder holder, TagItemEntity item, final int position) {
        if (item != null) {
            FrescoImageView imgBadge = (FrescoImageView) holder.getView(R.id.img_badge);
            // In mode 1 a tag with a local image (the points tag) loads it from drawabel and shows
            // content as the number. Otherwise (image tags pass 0) content is the image URI and the
            // number is hidden.
            if (displayMode == 1 && item.drawabel != 0) {
                imgBadge.setImageUrilocal(item.drawabel);
                holder.setText(R.id.tv_num, item.content);
                // tv_num visibility is set on every bind in both modes, so a recycled view never
                // keeps a stale state.
                holder.setVisibility(R.id.tv_num, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_num, View.GONE);
                imgBadge.setImageUri(item.content);
            }
        }
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindAchievementTag(base, (TagItemEntity) item, position);
    }

}
