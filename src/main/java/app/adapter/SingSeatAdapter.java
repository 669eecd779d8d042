package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * The six seats of the sing waiting room (SingWaitingActivity): the host first, then empty seats (entries without a
 * guid). Once the host starts, the taken seats show as ready. A tap on a seat goes to the item click listener.
 */
public class SingSeatAdapter extends BaseRecyclerAdapter<AudienceEntity> {

    private boolean started;

    public SingSeatAdapter(Context context) {
        super(context, R.layout.item_sing_seat);
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, AudienceEntity seat, int position) {
        boolean taken = seat != null && seat.guid != null;
        holder.setVisibleOrInvisible(R.id.img_avatar, taken);
        if (taken && seat.avatar != null) {
            holder.setImageUri(R.id.img_avatar, seat.avatar);
        }
        holder.setText(R.id.tv_name, taken ? seat.username : "");
        holder.setVisibleOrGone(R.id.img_host, taken && seat.isHost);
        holder.setVisibleOrGone(R.id.img_ready, taken && started);
        holder.setOnClickListener(R.id.layout_root, v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }
}
