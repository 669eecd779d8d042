/*
 * Binds a list of coin purchase entries into item_vip_list rows and reports which entry the user
 * taps. The overridden onUpdate passes each row to bindCoin. bindCoin fills in the title and
 * price, toggles the discount badge, and wires a root tap to onItemClick. onItemClick forwards the
 * entry to the listener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class CoinBuyAdapter2 extends BaseRecyclerAdapter<CoinBuyEntity> {

    private CoinBuyListener listener;

    public CoinBuyAdapter2(Context context) {
        super(context, R.layout.item_vip_list);
    }

    public void bindCoin(final BaseViewHolder holder, final CoinBuyEntity entity, final int position) {
        holder.setText(R.id.time_limit,entity.title);
        holder.setText(R.id.price_tv,entity.price);
        // Only type "1y" shows tv_off. Other types use INVISIBLE rather than GONE, so the badge
        // keeps its space and the row layout does not shift.
        if(entity.type.equals("1y")){
            holder.setVisibility(R.id.tv_off,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.tv_off,View.INVISIBLE);
        }
        holder.setOnClickListener(R.id.layout_root, v -> onItemClick(entity,v));
    }

    private void onItemClick(CoinBuyEntity entity, View v) {
        // Taps that arrive before setListener has been called are dropped.
        if(listener!=null){
            listener.onCoinSelected(entity);
        }
    }

    public void setListener(CoinBuyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, CoinBuyEntity item, int position) {
        bindCoin(holder,item,position);
    }

    public interface CoinBuyListener{
        void onCoinSelected(CoinBuyEntity coin);
    }
}
