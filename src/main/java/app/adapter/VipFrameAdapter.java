/*
 * Shows frame preview images, each row with a play button that passes the item to the
 * VipFrameListener given through setListener. While no listener is set, taps on play do nothing,
 * and the adapter plays nothing itself.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class VipFrameAdapter extends BaseRecyclerAdapter<GoodsEntity> {

    private VipFrameListener listener;

    public VipFrameAdapter(Context activity) {
        super(activity, R.layout.item_vip_frame);
    }

    private void onPlayClicked(GoodsEntity item, View view) {
        if (listener != null) {
            listener.onPlay(item);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, GoodsEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, GoodsEntity item, int position) {
        holder.setImageUri(R.id.pre_img, item.pre_img);
        // Only the play image is clickable, and this adapter ignores taps elsewhere on the row.
        holder.setOnClickListener(R.id.play_img, view -> onPlayClicked(item, view));
    }

    public interface VipFrameListener {
        void onPlay(GoodsEntity item);
    }

    public void setListener(VipFrameListener listener) {
        this.listener = listener;
    }
}
