package com.melrinex.phtt.liveagroa;

/**
 * Constants of the Agora RTC/RTM session: the app id both clients are created with, and the video
 * encoder profiles AgoraManagerService picks from ("height:width:fps", read by getVideoConfig).
 */
public final class LiveAppConstant {

    /** Agora app id: a placeholder, as the other SDK keys of MyApp. */
    public static final String APP_ID = "YOUR_AGORA_APP_ID";

    /** Profiles for the communication profile; index 1 is the one used. */
    public static final String[] VIDEO_PROFILES = {
            "320:240:15",
            "640:360:15",
            "960:540:15",
            "1280:720:15"
    };

    /**
     * Profiles for live broadcasting, chosen by the stored "pref_profile_index" (default 1); an
     * index past VIDEO_PROFILES falls back to 1, so this array is as long as VIDEO_PROFILES.
     */
    public static final String[] VIDEO_PROFILES1 = {
            "320:240:15",
            "640:360:15",
            "960:540:15",
            "1280:720:15"
    };

    private LiveAppConstant() {
    }
}
