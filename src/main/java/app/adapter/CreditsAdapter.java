/*
 * Binds credit price entries into a grid of cells, three to a row, and hands taps back to a
 * listener set by the owner. The base adapter calls onUpdate for each position, which casts the
 * item and passes it to bindPrice. A tap on a cell's button reaches CreditsClickListener through
 * onPriceClick, and only after setListener has been given a non-null listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class CreditsAdapter extends BaseRecyclerAdapter {
    private Context context;
    private CreditsClickListener listener;

    public CreditsAdapter(Context context) {
        super(context, R.layout.item_price_credits);
        this.context = context;
    }

    private void onPriceClick(TagItemEntity data, View v) {
        if (listener != null) {
            listener.userClick(data);
        }
    }

    public void bindPrice(BaseViewHolder holder, TagItemEntity data, int index) {
        if (data != null) {
            // The multiplier label is the raw value with an X appended, so a value of 5 reads 5X.
            // For the divider below, index 3 gives 3 % 3 == 0 and hides it, while index 4 gives 1
            // and shows it.
            holder.setText(R.id.num_tv, data.value + "X");
            holder.setText(R.id.price_tv, data.label);
            // No divider before the first cell of each row of three
            holder.setVisibility(R.id.left_line,
                    (index == 0 || index % 3 == 0) ? View.INVISIBLE : View.VISIBLE);
            // The lambda captures this cell's entity, so a reused holder gets a fresh handler that
            // reports its current entry on each bind.
            holder.setOnClickListener(R.id.price_btn, v -> onPriceClick(data, v));
        }
    }

    /**
     * Can be set at any time; taps that come before it are dropped by the null check in
     * onPriceClick.
     */
    public void setListener(CreditsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindPrice(holder, (TagItemEntity) each, position);
    }

    public interface CreditsClickListener {
        void userClick(TagItemEntity data);
    }
}
