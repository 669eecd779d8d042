/*
 * Renders selectable betting amount chips: each TagItemEntity's numeric value is formatted into a
 * CheckedTextView whose checked state and background follow the item's select flag, and taps pass
 * the item to an optional listener. The adapter never changes select itself, so the listener's
 * owner must update the items and refresh the list for a tap to show.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class BettingTagAdapter extends BaseRecyclerAdapter {

    private Context context;
    private OnTagClickListener tagClickListener;

    public BettingTagAdapter(Context context) {
        super(context, R.layout.item_room_betting);
        this.context = context;
    }

    public void bindTag(BaseViewHolder holder, TagItemEntity item, int position) {
        if (item != null) {
            CheckedTextView textView = holder.getView(R.id.tv_item_price);
            // value must be a parseable number string; Float.parseFloat throws
            // NumberFormatException otherwise and NullPointerException on null.
            textView.setText(DisplayUtils.formatCompactFloatNoDecimals(Float.parseFloat(item.value)));
            textView.setChecked(item.select);
            // Selected chips get the yellow background, others the plain one.
            textView.setBackgroundResource(item.select ? R.drawable.btn_post_yellow_30 : R.drawable.bg_f9_20);
            holder.setOnClickListener(R.id.tv_item_price, v -> onTagClicked(item, v));
        }
    }

    private void onTagClicked(TagItemEntity item, View v) {
        if (tagClickListener != null) {
            tagClickListener.userClick(item);
        }
    }

    public interface OnTagClickListener {

       void userClick(TagItemEntity item);

    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindTag(holder, (TagItemEntity) item, position);
    }
}
