/*
 * Shows a list of plain strings, one per item_my_select_num row. onUpdate calls bindText for each
 * row, which places the string into tv_content. There is no click handling or other state.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SelectedNumberAdapter extends BaseRecyclerAdapter<String> {

    private Context context;

    public SelectedNumberAdapter(Context context) {
        super(context, R.layout.item_my_select_num);
        this.context = context;
    }

    public void bindText(BaseViewHolder holder, String content, int position) {
        holder.setText(R.id.tv_content,content);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, String item, int position) {
        bindText(holder, item, position);
    }
}
