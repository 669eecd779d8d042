/*
 * Shares one static MediaPlayer among three kinds of playback. The instance play plays a uri clip
 * and reports to an AudioPlayerListener, the static play plays a file path and posts
 * VoicePlayEvent on the EventBus, and playWithCallback does both. Each start first ends any clip
 * still under way and reuses the player after a reset, and stop resets it. Only the uri path
 * guards its callbacks against a newer play, by comparing the captured listener and uri with the
 * current ones.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import listener.AudioPlayerListener;
import listener.VoicePlayCallback;

import java.io.IOException;

import app.model.VoicePlayEvent;

/**
 * Plays voice audio.
 */
public class AudioPlayer {

    /**
     * Created by whichever play runs first, with that method's error handler; later plays only
     * reset it, so the handler never changes.
     */
    private static MediaPlayer player;
    /**
     * Set only by the static play(String, int, int); the completion events of both path methods
     * read it.
     */
    private static String currentPath;

    private static int category;
    private static int lastCategory = -1;
    private static int position;

    /**
     * The clip played through getInstance().play, and who hears of it; cleared when the clip ends,
     * is stopped or another play takes the shared player.
     */
    private static AudioPlayerListener clipListener;
    private static Uri clipUri;
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private AudioPlayer() {
    }

    /**
     * The same one player, for the callers that play recorded clips (chat voice messages, the
     * voice recorded for a post) and ask whether something is playing.
     */
    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * False when no player has been created yet.
     */
    public boolean isPlaying() {
        return null != player && player.isPlaying();
    }

    /**
     * Plays a recorded clip from its uri. The listener hears onStart when sound starts, onComplete
     * when the clip has played to its end (or failed), and onStop when stop or another play cuts it.
     */
    public void play(Context context, Uri uri, AudioPlayerListener listener) {
        // Ends the previous clip first, so its listener gets onStop before the new listener is
        // recorded.
        endClip();
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        } else {
            player.reset();
        }
        // Recorded before preparing so the callbacks below can tell whether this clip is still the
        // current one.
        clipListener = listener;
        clipUri = uri;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(mp -> {
                // Identity check against the captured pair, so a late completion from a replaced
                // clip is ignored. Example: play A, then play B before A ends; if A's completion
                // still arrives, clipUri is B, and nothing happens.
                if (clipListener == listener && clipUri == uri) {
                    // Cleared before onComplete, so a clip the listener starts from inside
                    // onComplete is not wiped afterwards.
                    clipListener = null;
                    clipUri = null;
                    if (null != listener) {
                        listener.onComplete(uri);
                    }
                }
            });
            player.setOnPreparedListener(mp -> {
                // Sound starts even for a superseded clip; only the onStart notice is guarded.
                mp.start();
                if (null != listener && clipListener == listener && clipUri == uri) {
                    listener.onStart(uri);
                }
            });
            player.setDataSource(context, uri);
            // Asynchronous: onStart comes later from the prepared callback, not from this call.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Clearing here stops a later endClip from reporting this failed clip as cut; the
            // exception is only printed.
            clipListener = null;
            clipUri = null;
            e.printStackTrace();
        }
    }

    /**
     * Tells the listener of a clip still under way that it was cut.
     */
    private static void endClip() {
        // Copies and clears the fields before calling onStop, so a clip the listener starts from
        // onStop stays current.
        AudioPlayerListener listener = clipListener;
        Uri uri = clipUri;
        clipListener = null;
        clipUri = null;
        if (null != listener) {
            listener.onStop(uri);
        }
    }

    /**
     * Plays a file path. Category and position are stored so that both the start event and the
     * completion event carry them.
     */
    public static void play(String audioPath, int category, int position) {
        endClip();
        currentPath = audioPath;
        AudioPlayer.category = category;
        AudioPlayer.position = position;
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Reads the static fields when completion fires, so the event carries whatever
                    // the latest path play stored.
                    EventBus.getDefault().post(new VoicePlayEvent(currentPath, false,
                            AudioPlayer.category, lastCategory, AudioPlayer.position));
                }
            });
            player.setDataSource(audioPath);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            // Posted right after preparation is requested, before sound actually starts.
            EventBus.getDefault().post(new VoicePlayEvent(currentPath, true, AudioPlayer.category, lastCategory,
                    AudioPlayer.position));
            lastCategory = AudioPlayer.position;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the static play, but also tells callback of start and completion. It stores no path,
     * category or position, so its events carry the values left by the last play(String, int,
     * int).
     */
    public static void playWithCallback(String audioPath, VoicePlayCallback callback) {
        endClip();
        if (null == player) {
            player = new MediaPlayer();
            player.setOnErrorListener((mp, what, extra) -> onErrorReset(mp, what, extra));
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (null != callback) {
                        callback.onStop();
                    }
                    EventBus.getDefault().post(new VoicePlayEvent(currentPath, false,
                            AudioPlayer.category, lastCategory, AudioPlayer.position));
                }
            });
            player.setDataSource(audioPath);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    if (null != callback) {
                        callback.onStart();
                    }
                }
            });
            EventBus.getDefault().post(new VoicePlayEvent(currentPath, true, AudioPlayer.category, lastCategory,
                    AudioPlayer.position));
            lastCategory = AudioPlayer.position;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets before endClip, so the listener's onStop arrives after the sound has stopped; path
     * plays get no stop event here.
     */
    public static void stop() {
        if (null != player) {
            player.reset();
        }
        endClip();
    }

    /**
     * Resets the shared player after an error and returns false, so the error is not marked
     * handled and MediaPlayer goes on to call the completion listener.
     */
    private static boolean onError(MediaPlayer mp, int what, int extra) {
        player.reset();
        return false;
    }

    /**
     * Does the same as onError, but it is attached only when playWithCallback is the first to
     * create the player.
     */
    private static boolean onErrorReset(MediaPlayer mp, int what, int extra) {
        player.reset();
        return false;
    }


}
