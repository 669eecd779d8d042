package app.model;

/**
 * The relation with a user changed from a list (position) or a profile: the new relationStatus; flag and listMode say which list sent it.
 */
public class FollowChangeEvent {
    public int relationStatus;
    public String guid;
    public int position;
    public int flag;
    public boolean listMode;

    public FollowChangeEvent(int relationStatus, String guid, int position) {
        this.relationStatus = relationStatus;
        this.guid = guid;
        this.position = position;
    }

    public FollowChangeEvent(int relationStatus, String guid, int position, int flag, boolean listMode) {
        this.relationStatus = relationStatus;
        this.guid = guid;
        this.position = position;
        this.flag = flag;
        this.listMode = listMode;
    }
}
