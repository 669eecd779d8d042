/*
 * Binds union salary redeem items, each with a reward image, a title and a price, and passes a tap
 * on an item to the RedeemClickListener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SalaryAdapter extends BaseRecyclerAdapter {
    private Context context;

    public SalaryAdapter(Context context) {
        super(context, R.layout.item_union_redeem);
        this.context = context;
    }

    /**
     * Has no null check, so a null element throws when its image field is read.
     */
    public void bindItem(BaseViewHolder holder, UnionSalaryEntity element, int position) {
        holder.setImageUri(R.id.img_reward, element.image);
        holder.setText(R.id.tv_price, element.title);
        // The title goes into tv_price and the price into point_tv.
        holder.setText(R.id.point_tv, element.price);

        holder.setOnClickListener(R.id.layout_root, v -> onRedeemClick(element, v));
    }

    /**
     * Does nothing while no listener has been set.
     */
    private void onRedeemClick(UnionSalaryEntity element, View view) {
       if(listener != null)
           listener.onRedeem(element);
    }

    public interface RedeemClickListener{
        void onRedeem(UnionSalaryEntity data);
    }

    private RedeemClickListener listener;
    public void setListener(RedeemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        bindItem(holder, (UnionSalaryEntity) element, position);
    }
}
