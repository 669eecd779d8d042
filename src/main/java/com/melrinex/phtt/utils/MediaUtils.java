package com.melrinex.phtt.utils;

import app.media.AudioPlayer;

/**
 * Media helpers for screen changes: MainActivity calls releaseMedia beside Jzvd.goOnPlayOnPause
 * when the tab changes, so no voice clip keeps playing behind the new tab.
 */
public abstract class MediaUtils {

    /** Stops the shared voice player (app.media.AudioPlayer); the next play resets it. */
    public static void releaseMedia() {
        AudioPlayer.stop();
    }
}
