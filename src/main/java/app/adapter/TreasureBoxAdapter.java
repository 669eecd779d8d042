/*
 * Lists treasure boxes with image and title, draws a selection mark from each box's isSelect flag,
 * and reports a tapped row to the BoxItemClickListener set through setListener. isSelect is never
 * changed here, so a new selection shows only after the data is changed elsewhere and the rows are
 * rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.BagListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TreasureBoxAdapter extends BaseRecyclerAdapter {

    private Context context;

    public TreasureBoxAdapter(Context context) {
        super(context, R.layout.item_treasure_box_list);
        this.context = context;
    }

    public void bindBox(BaseViewHolder holder, BagListEntity box, final int position) {
        if (box != null) {
            holder.setImageUri(R.id.img_box, box.img);
            holder.setText(R.id.box_name, box.title);
            // INVISIBLE keeps the mark's space, so the rows do not shift as the selection moves.
            holder.setVisibility(R.id.select_box, box.isSelect ? View.VISIBLE : View.INVISIBLE);
            holder.setOnClickListener(R.id.llayout_root, v -> onItemClick(box, v));
        }
    }

    /**
     * The listener is read when the tap happens; with none set, taps are ignored.
     */
    private void onItemClick(BagListEntity box, View v) {
        if (boxItemClickListener!=null) {
            boxItemClickListener.userClick(box);
        }
    }

    private BoxItemClickListener boxItemClickListener;

    public void setListener(BoxItemClickListener listener) {
        this.boxItemClickListener = listener;
    }

    public interface BoxItemClickListener {
        void userClick(BagListEntity box);
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindBox(base, (BagListEntity) item, position);
    }
}
