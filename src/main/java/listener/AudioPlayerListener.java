package listener;

import android.net.Uri;

/**
 * Playback of a recorded clip: started, stopped by the user, or played to the end.
 */
public interface AudioPlayerListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
