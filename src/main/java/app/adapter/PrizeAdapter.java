/*
 * Renders a list of plain text lines as a grid-like rule sheet. The first three items use a
 * top-row layout and the rest a regular one. Divider lines are toggled by position: the left line
 * is hidden on every third item, and the bottom line is hidden on positions 42 to 44.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class PrizeAdapter extends BaseRecyclerAdapter {

    private Context context;

    public PrizeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Empty or null text skips binding entirely, so a recycled holder keeps its earlier text and
     * line visibility.
     */
    public void bindText(BaseViewHolder holder, String text, int position) {
        if (!TextUtils.isEmpty(text)) {
            holder.setText(R.id.tv_tip, text);

            // The left line is hidden at positions 0, 3, 6 and so on. position % 3 == 0 already covers position
            // == 0.
            if (position == 0 || position % 3 == 0) {
                holder.setVisibility(R.id.left_line, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.left_line, View.VISIBLE);
            }

            // Only positions 42, 43 and 44 hide the bottom line, which matches a final row of
            // three when the list has 45 items.
            if (position == 43 || position == 44 || position == 42) {
                holder.setVisibility(R.id.bottom_line, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.bottom_line, View.VISIBLE);
            }
        }
    }

    /**
     * Only the index decides the layout: indexes 0 to 2 get the top layout and 3 onward the
     * regular one. The string is not consulted.
     */
    public int layoutForIndex(String s, int index) {
        int layoutId = 0;
        if (index < 3) {
            layoutId = R.layout.item_rule_egg_txt_top;
        } else {
            layoutId = R.layout.item_rule_egg_txt;
        }
        return layoutId;
    }

    @Override
    public int getLayoutResId(Object o, int position) {
        return layoutForIndex((String) o, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindText(holder, (String) o, position);
    }
}
