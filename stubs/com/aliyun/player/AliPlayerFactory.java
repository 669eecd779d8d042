// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new Player();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new Player();
    }

    private static final class Player implements AliListPlayer {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final Map<String, String> list = new LinkedHashMap<>();
        private String uri;
        private String currentUid = "";
        private String definition = "";
        private boolean autoPlay;
        private boolean prepared;
        private PlayerConfig config = new PlayerConfig();
        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnRenderingStartListener renderingStartListener;
        private OnErrorListener errorListener;
        private OnInfoListener infoListener;
        private OnLoadingStatusListener loadingListener;

        private static boolean playable(String uri) {
            if (uri == null) return false;
            Uri u = Uri.parse(uri);
            String path = u.getScheme() == null || "file".equals(u.getScheme()) ? u.getPath() : null;
            return path != null && new File(path).isFile();
        }

        @Override
        public void setDataSource(UrlSource source) {
            uri = source == null ? null : source.getUri();
            prepared = false;
        }

        @Override
        public void prepare() {
            String u = uri;
            if (loadingListener != null) MAIN.post(loadingListener::onLoadingBegin);
            MAIN.post(() -> {
                if (loadingListener != null) loadingListener.onLoadingEnd();
                if (!playable(u)) {
                    ErrorInfo e = new ErrorInfo();
                    e.setCode(ErrorCode.ERROR_DEMUXER_OPENURL);
                    e.setMsg("cannot open " + u);
                    if (errorListener != null) errorListener.onError(e);
                    return;
                }
                prepared = true;
                if (preparedListener != null) preparedListener.onPrepared();
                if (autoPlay) {
                    if (infoListener != null) {
                        InfoBean info = new InfoBean();
                        info.setCode(InfoCode.AutoPlayStart);
                        infoListener.onInfo(info);
                    }
                    start();
                }
            });
        }

        @Override
        public void start() {
            if (!prepared) return;
            MAIN.post(() -> {
                if (renderingStartListener != null) renderingStartListener.onRenderingStart();
                if (completionListener != null) completionListener.onCompletion();
            });
        }

        @Override public void pause() { }
        @Override public void stop() { }
        @Override public void release() { prepared = false; }
        @Override public void seekTo(long position) { }
        @Override public long getDuration() { return 0; }
        @Override public void redraw() { }
        @Override public void setSurface(Surface surface) { }
        @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
        @Override public void setLoop(boolean loop) { }
        @Override public void setVolume(float volume) { }
        @Override public void setSpeed(float speed) { }
        @Override public void setScaleMode(ScaleMode mode) { }
        @Override public PlayerConfig getConfig() { return config; }
        @Override public void setConfig(PlayerConfig config) { this.config = config; }
        @Override public MediaInfo getMediaInfo() { return new MediaInfo(); }
        @Override public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
        @Override public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
        @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { renderingStartListener = l; }
        @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
        @Override public void setOnInfoListener(OnInfoListener l) { infoListener = l; }
        @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { loadingListener = l; }

        @Override public void addUrl(String url, String uid) { list.put(uid, url); }
        @Override public void removeSource(String uid) { list.remove(uid); }
        @Override public void clear() { list.clear(); }
        @Override public void setPreloadCount(int count) { }
        @Override public String getCurrentUid() { return currentUid; }
        @Override public void setDefinition(String definition) { this.definition = definition; }

        @Override
        public boolean moveTo(String uid) {
            if (!list.containsKey(uid)) return false;
            currentUid = uid;
            uri = list.get(uid);
            prepare();
            return true;
        }

        private boolean step(int by) {
            List<String> uids = new ArrayList<>(list.keySet());
            int i = uids.indexOf(currentUid) + by;
            return i >= 0 && i < uids.size() && moveTo(uids.get(i));
        }

        @Override public boolean moveToNext() { return step(1); }
        @Override public boolean moveToPrev() { return step(-1); }
    }
}
