package app.model;

/**
 * The share count of the moment at position is now count.
 */
public class ShareCountEvent {
    public int position;
    public Object count;
    public int flag;

    public ShareCountEvent(int position, Object count, int flag) {
        this.position = position;
        this.count = count;
        this.flag = flag;
    }
}
