/*
 * Shows selectable lottery numbers as tappable chips whose background and text colour follow each
 * entity's select flag. Taps are forwarded to the NumberClickListener. The adapter never toggles
 * select itself, so the owner must change the flag and rebind for the look to change.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class LotteryNumberAdapter extends BaseRecyclerAdapter {
    private Context context;
    private NumberClickListener listener;

    public LotteryNumberAdapter(Context context) {
        super(context, R.layout.item_selected_number_lucky);
        this.context = context;
    }

    public void bindNumber(BaseViewHolder holder, TagItemEntity data, int position) {

        // Selected entries get the selected background with c_e0 text; unselected ones get the
        // other background with c_ff text.
        holder.setBackgroundResource(R.id.tv_content,
                data.select ? R.drawable.bg_lucky_num_selected : R.drawable.bg_lucky_num_unselect);
        holder.setTextColor(R.id.tv_content, data.select ?
                context.getResources().getColor(R.color.c_e0) : context.getResources().getColor(R.color.c_ff));
        holder.setText(R.id.tv_content, data.content);

        // Set on every bind so that a reused chip reports the entity it now shows.
        holder.setOnClickListener(R.id.tv_content, v -> onNumberClick(data, v));
    }

    /**
     * Null entities are ignored. The listener is called without a check, so setListener must come
     * before any tap.
     */
    private void onNumberClick(TagItemEntity data, View v) {
        if (data != null) {
            listener.click(data);
        }
    }

    public void setListener(NumberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindNumber(holder, (TagItemEntity) each, position);
    }

    public interface NumberClickListener {
        void click(TagItemEntity data);
    }
}
