/*
 * Binds a game history row: the game name, the creation time text, and the anchor's small avatar
 * and username. It has no click handling and calls no listener.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.HistoryGameEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import app.listener.CoinBuyListener;

public class GameHistoryAdapter extends BaseRecyclerAdapter {

    private CoinBuyListener listener;

    public GameHistoryAdapter(Context context) {
        super(context, R.layout.item_jeepney_history);
        listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int position) {
        final HistoryGameEntity item = (HistoryGameEntity) data;
        holder.setText(R.id.game_name,item.game_name);
        holder.setText(R.id.time_tv,item.created_at);
        // item.anchor must be non-null for every entry, since both the avatar and the name are
        // read through it.
        holder.setImageUri(R.id.avatar_img,item.anchor.avatar_small);
        holder.setText(R.id.name_tv,item.anchor.username);

    }
}
