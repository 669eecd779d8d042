package app.model;

/**
 * Shrink the room to the floating window: host avatar, liveType, and whether the user is on the live side.
 */
public class SmallWindowEvent {
    public String avatar;
    public int liveType;
    public boolean isLive;

    public SmallWindowEvent(String avatar, int liveType, boolean isLive) {
        this.avatar = avatar;
        this.liveType = liveType;
        this.isLive = isLive;
    }
}
