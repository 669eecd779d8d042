package app.model;

/**
 * The cash balance changed; cash is the new balance as shown (the daily check-in and income screens).
 */
public class CashChangeEvent {

    public String cash;

    public CashChangeEvent(String cash) {
        this.cash = cash;
    }
}
