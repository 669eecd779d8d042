package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.SingleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Orders the user sent: game, rank, price and note of each.
 */
public class SingleAdapter extends BaseRecyclerAdapter<SingleEntity> {

    public SingleAdapter(Context context) {
        super(context, R.layout.item_send_single);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, SingleEntity item, int position) {
        if (item == null) return;
        holder.setImageUri(R.id.img_game, item.game_avatar);
        holder.setText(R.id.tv_game, item.game_name);
        holder.setText(R.id.tv_rank, item.ranks);
        holder.setText(R.id.tv_price, item.price + "/" + item.unit);
        holder.setText(R.id.tv_note, item.note);
    }
}
