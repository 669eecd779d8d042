/*
 * Shows a list of plain strings, one per row in tv_num. Each item must be a String, because
 * onUpdate casts it without checking.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class ResultListAdapter extends BaseRecyclerAdapter {

    private Context context;


    public ResultListAdapter(Context context) {
        super(context, R.layout.item_lucky7_result);
        this.context = context;

    }

    public void bindNumber(BaseViewHolder holder, String number, int position) {
        // The text is bound exactly as given, with no formatting.
        holder.setText(R.id.tv_num, number);


    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindNumber(holder, (String) item, position);
    }


}
