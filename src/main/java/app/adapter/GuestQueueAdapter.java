package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * The "Waiting" list of the jeepney room (JeepneyMainActivity), by queue number, on the row layout of the guests
 * dialog (GuestAdapter): type 1 shows the invite button, other types the insert button. Either button hands the
 * waiting player to the listener, which takes the player into the ride.
 */
public class GuestQueueAdapter extends BaseRecyclerAdapter<QueueEntity> {

    public interface OnInviteListener {
        void onInvite(String guestUserGuid, String guestUserName);
    }

    private final int type;
    private OnInviteListener listener;

    public GuestQueueAdapter(Context context, int type) {
        super(context, R.layout.item_jeepney_layout);
        this.type = type;
    }

    public void setListener(OnInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, QueueEntity item, int position) {
        holder.setText(R.id.ranks_tv, item.num + ".");
        holder.setImageUri(R.id.img_avatar, item.avatar_small);
        holder.setBackgroundResource(R.id.sex_img, item.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        holder.setText(R.id.name_tv, item.username);
        holder.setVisibleOrGone(R.id.btn_invite, type == 1);
        holder.setVisibleOrGone(R.id.btn_insert, type != 1);
        holder.setOnClickListener(type == 1 ? R.id.btn_invite : R.id.btn_insert, v -> {
            if (listener != null) {
                listener.onInvite(item.guid, item.username);
            }
        });
    }
}
