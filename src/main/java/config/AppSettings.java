package config;

/**
 * App-wide settings the screens share: the room moderation actions sent to the server and
 * received back, the list page size, the push settings, and the big image handed to the photo
 * viewer.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /** Moderation actions: the "action" of api.addModerator / moderate (BlackListActivity sends "unblock"). */
    public static final String KICK = "kick";
    public static final String MUTE = "mute";
    public static final String UNMUTE = "unmute";
    public static final String BLOCK = "block";
    public static final String UNBLOCK = "unblock";

    /** The same actions as the room screens name them when the server answers an operation. */
    public static final String OP_KICK = KICK;
    public static final String OP_MUTE = MUTE;
    public static final String OP_UNMUTE = UNMUTE;
    public static final String OP_BLOCK = BLOCK;
    public static final String OP_UNBLOCK = UNBLOCK;

    /** The state a user is left in: updateBlock/updateMute get the action that was applied. */
    public static final String STATUS_BLOCKED = BLOCK;
    public static final String STATUS_MUTED = MUTE;

    /** What the room owner's screen is told about itself: room closed, kicked out, muted, unmuted. */
    public static final String ACTION_ROOM_CLOSED = "close";
    public static final String ACTION_KICKED_OUT = KICK;
    public static final String ACTION_MUTED = MUTE;
    public static final String ACTION_UNMUTED = UNMUTE;

    /** "page_size" of the paged lists (visitors, topics, blocked users). */
    public static final int PAGE_SIZE = 20;

    /** Push: the OneSignal app id (none in this build; the push stand-in takes any) and the tag key of the user. */
    public static final String ONESIGNAL_APP_ID = "";
    public static final String GUID_KEY = "guid";

    /** The full-size image of the picture IntentRouter opens; PhotoViewActivity shows it in place of the first entry. */
    public static String BIG_IMAGE_URL;
}
