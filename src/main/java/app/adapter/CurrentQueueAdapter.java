package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * The host's "Current" list of the jeepney room (JeepneyMainActivity): the players now in the ride, by queue number.
 * The avatar opens the player's profile, the remove button takes the player out of the ride.
 */
public class CurrentQueueAdapter extends BaseRecyclerAdapter<QueueEntity> {

    public interface Listener {
        void onProfileClick(QueueEntity item);

        void onRemoveClick(String targetUserId);
    }

    private Listener listener;

    public CurrentQueueAdapter(Context context) {
        super(context, R.layout.item_jeepney_current);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, QueueEntity item, int position) {
        holder.setText(R.id.ranks_tv, item.num + ".");
        holder.setImageUri(R.id.img_avatar, item.avatar_small);
        holder.setText(R.id.name_tv, item.username);
        holder.setOnClickListener(R.id.img_avatar, v -> {
            if (listener != null) {
                listener.onProfileClick(item);
            }
        });
        holder.setOnClickListener(R.id.btn_remove, v -> {
            if (listener != null) {
                listener.onRemoveClick(item.guid);
            }
        });
    }
}
