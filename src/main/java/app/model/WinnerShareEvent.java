/*
 * Carries an optional PrizeEntity; the no-argument constructor leaves prize null.
 */
package app.model;

import com.melrinex.phtt.bean.PrizeEntity;

public class WinnerShareEvent {
    public WinnerShareEvent(PrizeEntity prize) {
        this.prize = prize;
    }
    public WinnerShareEvent() {
    }
    public PrizeEntity prize;
}
