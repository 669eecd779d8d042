package com.melrinex.phtt.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import listener.DownloadCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an image or video of a moment to the app's own media folder (Pictures for type
 * "Image", Movies for anything else), on a background thread, reporting the percentage as it goes.
 */
public abstract class MediaDownloader {

    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void download(Context context, String url, String type, DownloadCallback callback) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> run(appContext, url, type, callback), "MediaDownloader").start();
    }

    private static void run(Context context, String url, String type, DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onDownloadFailed();
            return;
        }
        File dir = context.getExternalFilesDir("Image".equals(type) || TextUtils.isEmpty(type)
                ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            callback.onDownloadFailed();
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File target = new File(dir, name);
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.onDownloadFailed();
                return;
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callback.onDownloading(String.valueOf(percent));
                        }
                    }
                }
            }
            callback.onDownloadSuccess(target);
        } catch (IOException e) {
            target.delete();
            callback.onDownloadFailed();
        }
    }
}
