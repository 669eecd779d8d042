package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

/**
 * Rows of the broadcasts the user has joined (JeepneyListActivity): cover, title and description. A tap opens the
 * room again by its live_type and channel_id.
 */
public class BroadcastListAdapter extends BaseRecyclerAdapter {

    private final Context context;

    public BroadcastListAdapter(Context context) {
        super(context, R.layout.item_jeepney_broadcast);
        this.context = context;
    }

    public void bindBroadcast(BaseViewHolder holder, BroadCastJoinEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setImageUri(R.id.img_jeepney_cover, entity.cover_image);
        holder.setText(R.id.tv_jeepney_title, entity.title);
        holder.setText(R.id.tv_jeepney_desc, entity.description);
        holder.setOnClickListener(R.id.layout_jeepney_root, (View v) ->
                IntentRouter.openLiveByChannel(context, entity.live_type, entity.channel_id));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBroadcast(holder, (BroadCastJoinEntity) item, position);
    }
}
