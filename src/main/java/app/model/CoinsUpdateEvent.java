package app.model;

/**
 * Coins were earned; coins is the amount to add to the shown balance (the daily check-in and income screens).
 */
public class CoinsUpdateEvent {

    public int coins;

    public CoinsUpdateEvent(int coins) {
        this.coins = coins;
    }
}
