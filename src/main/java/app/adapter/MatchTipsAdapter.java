/*
 * Shows a list of text tips, putting one string per row into the row's tv_name view.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class MatchTipsAdapter extends BaseRecyclerAdapter {
    private Context context;

    public MatchTipsAdapter(Context context) {
        super(context, R.layout.item_match_tips);
        this.context = context;
    }

    public void bindTip(BaseViewHolder baseViewHolder, String tip, int position) {
        ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(tip);
    }

    @Override
    public void onUpdate(BaseViewHolder baseViewHolder, Object object, int position) {
        // Items must be Strings, since each one is cast without a check.
        bindTip(baseViewHolder, (String) object, position);
    }
}
