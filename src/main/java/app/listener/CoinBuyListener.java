package app.listener;

import com.melrinex.phtt.bean.CoinBuyEntity;

/**
 * Taps on a coin/gold pack row (CoinBuyAdapter3, CoinBuyAdapter4): the buy button reports the row
 * position (and false), the diamond-exchange block of a gold row reports the pack.
 */
public interface CoinBuyListener {

    void onBuyClick(int position, boolean isDiamond);

    void onExchangeClick(CoinBuyEntity entity);
}
