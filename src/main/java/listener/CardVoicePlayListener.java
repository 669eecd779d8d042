package listener;

import android.content.Context;

/**
 * Playback of the voice clip of an idol card being made; the voice row animates itself, so the
 * screen does nothing on start or stop.
 */
public class CardVoicePlayListener implements VoiceItemListener {
    private final Context context;

    public CardVoicePlayListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
