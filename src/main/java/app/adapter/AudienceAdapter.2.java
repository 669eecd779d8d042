package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class AudienceAdapter extends BaseRecyclerAdapter {

    private void onAudienceClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * A null entry leaves the cell untouched. A null avatar or frame skips that image, so a reused
     * cell keeps what it last showed.
     */
    public void bindAudience(BaseViewHolder holder, AudienceEntity data, int index) {
        if (data != null) {
            if (data.avatar != null) {
                holder.setImageUri2(R.id.img_audience, data.avatar);
            }
            if (data.frame_img != null) {
                holder.setImageUri2(R.id.avatar_bl, data.frame_img);
            }
            // The position is captured at bind time and passed to itemClickListener from the base
            // class.
            holder.setOnClickListener2(R.id.img_audience, v -> onAudienceClick(index, v));
        }
    }

    public AudienceAdapter(Context mContext) {
        super(mContext, R.layout.item_my_room_audience);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindAudience(holder, (AudienceEntity) each, position);
    }
}
