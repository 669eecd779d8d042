package app.model;

/**
 * Number of members of a list (type 1 editors, 2 requests).
 */
public class CountEvent {
    public int type;
    public int count;

    public CountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
