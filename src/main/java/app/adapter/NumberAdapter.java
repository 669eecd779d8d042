/*
 * Shows a list of numbers and reports a tapped number to the OnUserClickListener set through
 * setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class NumberAdapter extends BaseRecyclerAdapter {
    private Context context;
    private OnUserClickListener listener;

    public NumberAdapter(Context context) {
        super(context, R.layout.item_lucky7_num);
        this.context = context;
    }

    private void onNumClick(Integer data, View view) {
        if (listener != null) {
            // Passes the boxed Integer bound to the tapped row.
            listener.userClick(data);
        }
    }

    public void bindNum(BaseViewHolder holder, Integer number, int position) {
        // A null number leaves the row without new text or a click handler.
        if (number != null) {
            // Concatenation with an empty string turns 7 into "7".
            holder.setText(R.id.tv_num, "" + number);
            holder.setOnClickListener(R.id.tv_num, view -> onNumClick(number, view));
        }
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindNum(holder, (Integer) data, pos);
    }

    public interface OnUserClickListener {
        void userClick(Integer data);
    }
}
