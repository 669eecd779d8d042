package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.BroadCastEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

/**
 * Broadcast rows of the other version's live list (BroadCastHomeFragment): cover, title, game name and audience
 * count. A tap opens the room by its live_type and channel_id. type is the list the fragment shows (1 the primary
 * list, any other value the regular list); it is fixed at construction.
 */
public class BroadCastListAdapter extends BaseRecyclerAdapter {

    private final Context context;
    private final int type;

    public BroadCastListAdapter(Context context, int type) {
        super(context, R.layout.item_broadcast_home_list);
        this.context = context;
        this.type = type;
    }

    public void bindBroadCast(BaseViewHolder holder, BroadCastEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setImageUri(R.id.img_broadcast_cover, entity.cover_image);
        holder.setText(R.id.tv_broadcast_title, entity.title);
        holder.setText(R.id.tv_broadcast_game, entity.game_name);
        holder.setText(R.id.tv_broadcast_count, String.valueOf(entity.audience_count));
        holder.setOnClickListener(R.id.layout_broadcast_root, (View v) ->
                IntentRouter.openLiveByChannel(context, entity.live_type, entity.channel_id));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBroadCast(holder, (BroadCastEntity) item, position);
    }
}
