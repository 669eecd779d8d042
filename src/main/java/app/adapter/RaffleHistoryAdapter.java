/*
 * Binds each GemRecordEntity to a history row showing an image, a title with the amount received
 * and the creation text.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.GemRecordEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class RaffleHistoryAdapter extends BaseRecyclerAdapter {
    private Context context;

    public RaffleHistoryAdapter(Context context) {
        super(context, R.layout.item_raffle_history);
        this.context = context;
    }

    public void bindRecord(BaseViewHolder holder, GemRecordEntity entity, int position) {
        // A null record leaves the row unchanged.
        if (entity != null) {
            holder.setImageUri(R.id.img_avatar, entity.img);
            // The amount follows an asterisk after the title, so a title "Gem" with get 3 shows
            // "Gem *3".
            holder.setText(R.id.name_tv, entity.title + " *" + entity.get);
            holder.setText(R.id.date_tv, entity.create);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindRecord(holder, (GemRecordEntity) data, pos);
    }
}
