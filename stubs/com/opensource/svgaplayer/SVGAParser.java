// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a renderer stand-in; it reads the file but draws nothing, and calls back as the player does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static SVGAParser shared;
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        if (shared == null) shared = new SVGAParser(null);
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setFrameSize(int frameWidth, int frameHeight) {
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private void load(InputStreamSource source, ParseCompletion callback, PlayCallback playCallback) {
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            try {
                byte[] data = readAll(source.open());
                if (data.length > 0) entity = new SVGAVideoEntity(data.length);
            } catch (IOException ignored) {
            }
            SVGAVideoEntity result = entity;
            MAIN.post(() -> {
                if (callback == null) return;
                if (result == null) {
                    callback.onError();
                } else {
                    callback.onComplete(result);
                    if (playCallback != null) playCallback.onPlay(Collections.<File>emptyList());
                }
            });
        }, "SVGAParser").start();
    }

    private interface InputStreamSource {
        InputStream open() throws IOException;
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        load(url::openStream, callback, playCallback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        load(() -> {
            if (context == null) throw new IOException("no context");
            return context.getAssets().open(name);
        }, callback, playCallback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        load(() -> inputStream, callback, null);
    }

    @Deprecated
    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    @Deprecated
    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback, null);
    }
}
