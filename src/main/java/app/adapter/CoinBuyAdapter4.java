/*
 * Binds coin purchase rows from CoinBuyEntity values and forwards taps to an optional
 * CoinBuyListener. Each bind fills the gold, coin and price texts and the image. The exchange
 * block appears only for entries that allow diamond-to-gold exchange, and a bonus label appears
 * only when free gold is given. The exchange tap passes the whole entry, while the buy tap passes
 * only the bind-time position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import app.listener.CoinBuyListener;

public class CoinBuyAdapter4 extends BaseRecyclerAdapter {

    private CoinBuyListener listener;
    private Context context;

    public CoinBuyAdapter4(Context context, CoinBuyListener listener) {
        super(context, R.layout.item_coin_buy);
        this.listener = listener;
        this.context=context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final CoinBuyEntity item = (CoinBuyEntity) data;

        holder.setText(R.id.price_tv, item.gold);
        holder.setText(R.id.tv_gem,item.coin);
        holder.setText(R.id.tv_buy, item.price);

        holder.setImageUri(R.id.imageview,item.image);
        // diamond_to_gold controls both the exchange block and the or_tip view, so the two always
        // appear and vanish together.
        holder.setVisibleOrGone(R.id.llayout_gem,item.diamond_to_gold);
        holder.setVisibleOrGone(R.id.or_tip,item.diamond_to_gold);
        holder.setVisibleOrGone(R.id.send_price_tv,item.free_give_gold>0);
        // The text is set even while the view is hidden; for example, free_give_gold 50 reads
        // "+50", and 0 leaves the view gone.
        holder.setText(R.id.send_price_tv,"+"+String.valueOf(item.free_give_gold));
        holder.setOnClickListener(R.id.llayout_gem, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onExchangeClick(item);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBuyClick(position,false);
                }
            }
        });
    }
}
