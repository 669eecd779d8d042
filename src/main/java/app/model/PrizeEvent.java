package app.model;

import com.melrinex.phtt.bean.PrizeEntity;

/**
 * A raffle prize was won.
 */
public class PrizeEvent {
    public PrizeEntity prize;

    public PrizeEvent(PrizeEntity prize) {
        this.prize = prize;
    }
}
