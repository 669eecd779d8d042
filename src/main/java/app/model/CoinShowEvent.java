package app.model;

/**
 * Show the coins earned.
 */
public class CoinShowEvent {

    public CoinShowEvent() {
    }
}
