package app.model;

/**
 * The coin balance changed.
 */
public class CoinChangeEvent {

    public CoinChangeEvent() {
    }
}
