package listener;

import com.melrinex.phtt.bean.PrizeEntity;

/**
 * The raffle wheel stopped on a prize (finalPrize), or a prize item was tapped.
 */
public interface RaffleActionListener {
    void finalPrize(PrizeEntity prize);

    void onItemClick();
}
