/*
 * Plays video through the Aliyun AliPlayer inside a Jzvd view. When the texture view first gets a
 * SurfaceTexture, prepare releases any earlier player, starts a handler thread, builds the player
 * with its listeners, sets the URL source and surface, and the prepared callback starts playback
 * and moves jzvd to playing. The position is not queried from the player but kept from
 * CurrentPosition info events. The IMediaPlayer callbacks forward events to jzvd through a handler
 * on the thread that ran prepare. The inherited SAVED_SURFACE lets later textures reuse the first
 * one instead of preparing again.
 */
package cn.jzvd;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class JZMediaAli extends JZMediaInterface implements IMediaPlayer.OnPreparedListener, IMediaPlayer
        .OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnTimedTextListener {

    /**
     * Null before the first prepare and after release; pause, seekTo, setSurface, setVolume and
     * setSpeed dereference it directly, so they require a prepared player.
     */
    private AliPlayer mAliyunVodPlayer;
    private Surface mSurface;
    /**
     * Last position reported by a CurrentPosition event, in milliseconds; it is not reset by
     * release or prepare, so it keeps an earlier value until a new event arrives.
     */
    private long mCurrentPosition;

    public JZMediaAli(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.start();
        }
    }

    @Override
    public void prepare() {
        // Tearing down first means a repeated prepare does not leave the earlier player, surface
        // or handler thread attached.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // The no-argument Handler binds to the calling thread's Looper, which must exist;
        // callbacks posted to it update jzvd on that thread.
        handler = new Handler();

        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(jzvd.getContext().getApplicationContext());

        mAliyunVodPlayer.setOnInfoListener(new InfoListener());

        //播放结束回调
        mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                jzvd.onStateAutoComplete();
            }
        });
        //准备成功回调
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation finishes, then jzvd is switched to its
                // playing state.
                start();
                jzvd.onStatePlaying();
            }
        });
        //首帧显示回调
        mAliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(jzvd.jzDataSource.getCurrentUrl().toString());
        mAliyunVodPlayer.setDataSource(urlSource);
        mAliyunVodPlayer.prepare();
        // The Surface wraps the texture view's current SurfaceTexture and is attached after
        // prepare is requested; release frees it later.
        mSurface = new Surface(jzvd.textureView.getSurfaceTexture());
        mAliyunVodPlayer.setSurface(mSurface);
    }

    private class InfoListener implements IPlayer.OnInfoListener {
        @Override
        public void onInfo(InfoBean infoBean) {
            // Only CurrentPosition changes state; AutoPlayStart and BufferedPosition are matched
            // and left empty.
            if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
                mCurrentPosition = infoBean.getExtraValue();
                // For example, an extra value of 125000 gives seconds 125, duration 2 and pos 5.
                long seconds = mCurrentPosition / 1000;
                long duration = seconds / 60;
                long pos = seconds % 60;
            }
        }
    }

    @Override
    public void release() {
        // Acts only once prepare has created the handler, thread and player, so the call at the
        // start of the first prepare passes straight through.
        if (mMediaHandler != null && mMediaHandlerThread != null && mAliyunVodPlayer != null) {
            // Clearing SAVED_SURFACE makes the next onSurfaceTextureAvailable prepare a new player
            // instead of restoring the old texture.
            SAVED_SURFACE = null;
            // The surface is detached before the player is released, then the Surface wrapper this
            // class created is released too.
            mAliyunVodPlayer.setSurface(null);
            mAliyunVodPlayer.release();
            mAliyunVodPlayer = null;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // Stops the handler thread's looper; prepare starts a fresh thread each time.
            mMediaHandlerThread.quit();
        }
    }

    @Override
    public void pause() {
        mAliyunVodPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void seekTo(long time) {
        mAliyunVodPlayer.seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        // Returns the cached event value rather than asking the player, and 0 before any event has
        // arrived.
        return mCurrentPosition;
    }

    @Override
    public long getDuration() {
        // Returns 0 before prepare or after release instead of calling a null player.
        if (mAliyunVodPlayer == null) return 0;
        return mAliyunVodPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mAliyunVodPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The player's setVolume takes a single value, so leftVolume is applied and rightVolume is
        // not used.
        mAliyunVodPlayer.setVolume(leftVolume);
    }

    @Override
    public void setSpeed(float speed) {
        mAliyunVodPlayer.setSpeed(speed);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Each IMediaPlayer callback posts to handler so jzvd is touched on the handler's thread
        // rather than the callback's thread.
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        handler.post(() -> jzvd.onStateAutoComplete());
    }

    @Override
    public boolean onError(final IMediaPlayer mp, final int what, final int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        return true;
    }

    @Override
    public boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onPrepared(final IMediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer mp, final int width, final int height, int sar_num, int sar_den) {
        // Width and height are read back from mp instead of using the callback's own width and
        // height arguments.
        handler.post(() -> jzvd.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight()));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is saved and starts a player; any later texture is swapped back to the
        // saved one so the player keeps drawing to the surface it was given.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the SurfaceTexture, which
        // SAVED_SURFACE still holds for reuse.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
