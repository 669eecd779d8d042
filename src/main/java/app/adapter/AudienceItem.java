/*
 * Binds audience entries into round avatar rows. onUpdate casts each item to AudienceEntity and
 * passes it to bind, which loads the avatar and sends taps to the inherited item click listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class AudienceItem extends BaseRecyclerAdapter {

    public AudienceItem(Context context) {
        super(context, R.layout.item_round_avatar);
    }

    public void bind(BaseViewHolder holder, AudienceEntity bean, int position) {
        holder.setImageUri(R.id.img_audience, bean.avatar);
        // The position is the one given at bind time, so the listener receives the index the row
        // had when it was last bound.
        holder.setOnClickListener(R.id.img_audience, view -> onAvatarClick(position, view));
    }

    private void onAvatarClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // Every item in this adapter's list must be an AudienceEntity, or the cast throws
        // ClassCastException.
        bind(holder, (AudienceEntity) o, position);
    }
}
