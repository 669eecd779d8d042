/*
 * Binds special shop items as rows with image, price, name, quantity and an optional time-limit
 * badge; null items are skipped.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.SpecialSubEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SpecialSubAdapter extends BaseRecyclerAdapter {

    public SpecialSubAdapter(Context context) {
        super(context, R.layout.item_special_list);
    }

    public void bindSpecial(BaseViewHolder holder, SpecialSubEntity entity, int position) {
        if (entity == null) return;

        holder.setImageUri(R.id.img_special, entity.img);
        holder.setText(R.id.price_tv, entity.price);
        holder.setText(R.id.name_tv, entity.title);
        holder.setText(R.id.num_tv, String.valueOf(entity.num));

        // A period of 0 or less hides the badge with INVISIBLE, but the text is still set, for
        // example "0d". A period of 7 shows "7d".
        holder.setVisibility(R.id.time_limit, entity.period > 0 ? View.VISIBLE :
                View.INVISIBLE);
        holder.setText(R.id.time_limit, entity.period + "d");
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindSpecial(holder, (SpecialSubEntity) o, position);
    }
}
