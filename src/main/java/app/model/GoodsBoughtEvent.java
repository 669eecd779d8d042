package app.model;

/**
 * Goods were bought (type 1 for oneself) by uid.
 */
public class GoodsBoughtEvent {
    public int type;
    public String uid;

    public GoodsBoughtEvent(int type, String uid) {
        this.type = type;
        this.uid = uid;
    }
}
