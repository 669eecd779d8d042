package app.playback;

/**
 * Video definitions the feed player asks for; the code is the player's definition name, which the
 * tracks of a prepared video report back (TrackInfo.getVodDefinition).
 */
public enum PlayMode {
    PLAY("LD");

    private final String code;

    PlayMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
