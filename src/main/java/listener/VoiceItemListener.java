package listener;

/**
 * Playback of a voice item started or stopped.
 */
public interface VoiceItemListener {
    void onStart();

    void onStop();
}
