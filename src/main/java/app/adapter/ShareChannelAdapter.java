/*
 * Lists social share channels with an icon resource and name. A tap on a row reports that row's
 * position to the base adapter's itemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GetSocialShareEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class ShareChannelAdapter extends BaseRecyclerAdapter {

    private Context context;

    public ShareChannelAdapter(Context context) {
        super(context, R.layout.item_get_social);
        this.context = context;
    }

    /**
     * The click handler captures the position passed in at bind time, so it reports the index the
     * row had when it was last bound.
     */
    public void bindSocialShare(BaseViewHolder holder, GetSocialShareEntity entity, int position) {
        holder.setImageResource(R.id.img_icon, entity.logo);
        holder.setText(R.id.tv_name, entity.name);

        holder.setOnClickListener(R.id.llayout_root, (View v) -> {
            notifyItemClick(position, v);
        });
    }

    /**
     * itemClickListener is inherited from the base adapter and is called without a null check, so
     * it must be set before rows are tapped.
     */
    private void notifyItemClick(int position, View v) {
        itemClickListener.onItemClick(position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindSocialShare(holder, (GetSocialShareEntity) o, position);
    }
}
