package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.PartyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Party rooms of one discover tab (DiscoveryPartyFragment): cover, title, host name and audience count. A tap hands
 * the room's channel_id to the listener, which joins the room.
 */
public class PartyAdapter extends BaseRecyclerAdapter {

    public interface OnItemClickListener {
        void onItemClick(String channelId);
    }

    private OnItemClickListener listener;

    public PartyAdapter(Context context) {
        super(context, R.layout.item_discover_party);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindParty(BaseViewHolder holder, PartyEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setImageUri(R.id.img_party_cover, entity.cover_image);
        holder.setText(R.id.tv_party_title, entity.title);
        holder.setText(R.id.tv_party_host, entity.user_info != null ? entity.user_info.username : "");
        holder.setText(R.id.tv_party_count, entity.live_highest_audience);
        holder.setOnClickListener(R.id.layout_party_root, (View v) -> {
            if (listener != null) {
                listener.onItemClick(entity.channel_id);
            }
        });
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindParty(holder, (PartyEntity) item, position);
    }
}
