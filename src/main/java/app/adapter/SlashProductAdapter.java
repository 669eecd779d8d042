/*
 * Binds SlashEntity rows that show slash_times, the skin name and product images loaded through
 * FrescoImageView with the owning activity. A tap on the free button hands the entity to the
 * listener set by setListener. With no listener set, the tap is ignored.
 */
package app.adapter;

import android.view.View;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SlashProductAdapter extends BaseRecyclerAdapter {
    //回调
    private SlashClickListener listener;

    /**
     * The activity passed to setImageUriList on every bind.
     */
    private BaseActivity activity;

    public SlashProductAdapter(BaseActivity context) {
        super(context, R.layout.item_slash_product);
        this.activity = context;
    }

    private void _onFreeClick(SlashEntity item, View view) {
        if (listener != null) {
            listener.onSlashSelected(item);
        }
    }

    public void bind(BaseViewHolder holder, SlashEntity item, int position) {
        // A null item binds nothing, so the row keeps the text, images and click listener that an
        // earlier bind set.
        if (item != null) {
            holder.setText(R.id.times_tv, item.slash_times);
            holder.setText(R.id.tv_name, item.skin_name);
            FrescoImageView imgProduct = (FrescoImageView) holder.getView(R.id.img_product);
            imgProduct.setImageUriList(activity, item.img);
            holder.setOnClickListener(R.id.free_btn, view -> _onFreeClick(item, view));
        }
    }

    public void setListener(SlashClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // The cast requires every item in the list to be a SlashEntity.
        bind(holder, (SlashEntity) o, position);
    }

    public interface SlashClickListener {
        void onSlashSelected(SlashEntity entity);
    }


}
