/*
 * Lists coin packages, each showing its coin amount, price and image, and reports a tap on the
 * price button to the CoinBuyListener passed to the constructor. The listener receives the row
 * position captured at bind time and false. A tap does nothing while the listener is null.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import app.listener.CoinBuyListener;

public class CoinBuyAdapter3 extends BaseRecyclerAdapter<CoinBuyEntity> {
    private Context context;
    private CoinBuyListener listener;
    public CoinBuyAdapter3(Context context, CoinBuyListener listener) {
        super(context, R.layout.item_coin_buy1);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, final CoinBuyEntity coinBuy, final int position) {
        // The coin amount goes into price_tv and the price onto buy_one_tv, which is also the view
        // that takes the tap.
        holder.setText(R.id.price_tv, coinBuy.coin);
        holder.setText(R.id.buy_one_tv, coinBuy.price);
        holder.setImageUri(R.id.imageview, coinBuy.image);
        holder.setOnClickListener(R.id.buy_one_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onBuyClick(position, false);
                }
            }
        });
    }
}
