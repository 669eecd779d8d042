package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Shows a list of tip strings, one per row, in the item_match_tips layout.
 */
public class MatchTipsAdapter extends BaseRecyclerAdapter {
    private Context context;

    public MatchTipsAdapter(Context context2) {
        super(context2, R.layout.item_match_tips);
        this.context = context2;
    }

    /**
     * Each item is a plain string shown as-is. The position is unused.
     */
    public void bindTip(BaseViewHolder baseViewHolder, String str, int i) {
        ((TextView) baseViewHolder.getView(R.id.tv_name)).setText(str);
    }

    @Override
    public void onUpdate(BaseViewHolder baseViewHolder, Object obj, int i) {
        bindTip(baseViewHolder, (String) obj, i);
    }
}
