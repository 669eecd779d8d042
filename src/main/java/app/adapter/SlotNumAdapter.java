/*
 * Lists selectable number strings, each row a label above a divider, and reports the raw string
 * the user taps. bindTip shows "0" as the label "All" and hides the divider on the last row. Taps
 * go through onTipClick to the listener set by setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SlotNumAdapter extends BaseRecyclerAdapter<String> {

    private NumListener listener;

    public SlotNumAdapter(Context context) {
        super(context, R.layout.item_num);
    }

    public void bindTip(final BaseViewHolder holder, final String tip, final int position) {
        // Only the label changes; the listener still receives "0", not "All".
        holder.setText(R.id.tip_tv, tip.equals("0") ? "All" : tip);
        holder.setOnClickListener(R.id.lay_root, view -> onTipClick(tip, view));
        // Reads the inherited mData list. With 5 items, position 4 equals size minus 1 and gets
        // GONE, while positions 0 to 3 keep the divider.
        holder.setVisibility(R.id.line, position == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    private void onTipClick(String tip, View view) {
        if (listener != null) {
            listener.onTipSelected(tip);
        }
    }

    public void setListener(NumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, String item, int position) {
        bindTip(holder, item, position);
    }

    public interface NumListener {
        void onTipSelected(String tip);
    }
}
