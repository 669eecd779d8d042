package com.melrinex.phtt.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (a gift or entrance animation) into a folder under a given name:
 * getInstance().setUrl(url, headers).setDirectory(dir).setFileName(name).setCallback(cb).start().
 * Each setUrl starts a new task, so tasks don't share their settings. The file is written to
 * "name.tmp" first and renamed when complete, so a cut download never looks like a cached file.
 * The callback runs on the main thread: success(file) or fail(message).
 */
public class FileDownloader {

    public interface DownloadCallback {
        void success(File file);

        void fail(String error);
    }

    private static final FileDownloader INSTANCE = new FileDownloader();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /** A new task for the address; headers may be null. */
    public Task setUrl(String url, Map<String, String> headers) {
        return new Task(url, headers);
    }

    public class Task {
        private final String url;
        private final Map<String, String> headers;
        private String directory;
        private String fileName;
        private DownloadCallback callback;

        Task(String url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }

        public Task setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Task setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Task setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(directory)) {
                fail("empty url or directory");
                return;
            }
            EXECUTOR.execute(this::run);
        }

        private void run() {
            File dir = new File(directory);
            if (!dir.exists() && !dir.mkdirs()) {
                fail("cannot create " + directory);
                return;
            }
            String name = TextUtils.isEmpty(fileName) ? nameOf(url) : fileName;
            File target = new File(dir, name);
            File temp = new File(dir, name + ".tmp");
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail("HTTP " + response.code());
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    fail("cannot write " + target.getPath());
                    return;
                }
                MAIN.post(() -> {
                    if (callback != null) {
                        callback.success(target);
                    }
                });
            } catch (IOException | IllegalArgumentException e) {
                temp.delete();
                fail(e.getMessage());
            }
        }

        private void fail(String message) {
            MAIN.post(() -> {
                if (callback != null) {
                    callback.fail(message);
                }
            });
        }
    }

    /** The last part of an address's path, used when no file name is set. */
    private static String nameOf(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? String.valueOf(url.hashCode()) : path;
    }
}
