/*
 * Lists selectable modes, each row showing a name and a check image when isSelected is true. A row
 * tap only reports the id and name to the listener and does not change isSelected. For the check
 * to move, the receiver must update the flags and refresh the list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.SelectModeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SelectModeAdapter extends BaseRecyclerAdapter<SelectModeEntity> {

    private OnModeItemClickListener listener;

    public SelectModeAdapter(Context context) {
        super(context, R.layout.item_select_mode);
    }

    private void onItemClicked(SelectModeEntity item, View view) {
        if (listener != null) {
            listener.click(item.id, item.name);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, SelectModeEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, SelectModeEntity item, int position) {
        holder.setText(R.id.mode1_tv, item.name);
        // INVISIBLE, not GONE, keeps the check's space, so names stay aligned whether or not a row
        // is selected.
        holder.setVisibility(R.id.selected_img, item.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.setOnClickListener(R.id.layout_root, view -> onItemClicked(item, view));
    }

    public interface OnModeItemClickListener {
        void click(int id, String name);
    }

    /**
     * Until this is called, row taps do nothing.
     */
    public void setListener(OnModeItemClickListener listener) {
        this.listener = listener;
    }
}
