/*
 * Shows purchasable coin packs, one CoinBuyEntity per row with amount, price label and image, and
 * reports taps on the price label to a CoinBuyListener. onUpdate casts each item and delegates to
 * bindItem.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class CoinBuyAdapter extends BaseRecyclerAdapter {
    private CoinBuyListener listener;
    private Context context;
    public CoinBuyAdapter(Context context, CoinBuyListener listener){
        super(context, R.layout.item_pay_mongo);
        this.listener = listener;
        this.context = context;
    }

    public void bindItem(BaseViewHolder holder, CoinBuyEntity entity, int position) {
        holder.setText(R.id.price_tv, entity.gold);
        holder.setText(R.id.tv_buy, entity.p_label);
        holder.setImageUri(R.id.imageview, entity.image);
        // The buy button is the same view that shows p_label. Its listener is rebound on every
        // bind, so a recycled row buys the pack it now displays. With no listener the tap does
        // nothing.
        holder.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onBuyClick(entity);
                }
            }
        });
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (CoinBuyEntity) item, position);
    }

    public interface CoinBuyListener{
        void onBuyClick(CoinBuyEntity entity);
    }

}
