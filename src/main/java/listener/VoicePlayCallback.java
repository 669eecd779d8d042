package listener;

/**
 * AudioPlayer's report for one voice clip: playing started, or stopped/finished.
 */
public interface VoicePlayCallback {
    void onStart();

    void onStop();
}
