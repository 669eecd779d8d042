package com.melrinex.phtt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shrinks pictures before they are uploaded (posts, avatars, covers, reports, barrages): each
 * picture is decoded at most MAX_SIDE pixels on its longer side and written as a JPEG into the
 * app's cache folder "compress". The work runs on the io scheduler and the callback on the main
 * thread; compress returns the Disposable of the task, so the caller can drop it.
 *
 * setCallback(CompressCallback) compresses a list of paths and answers with the files in the same
 * order; setCallback(CompressCallback2) compresses one path and answers with its file and index 0.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public abstract static class CompressCallback {
        public abstract void onSuccess(List<File> files);

        public abstract void onError();
    }

    public abstract static class CompressCallback2 {
        public abstract void onSuccess(File file, int index);

        public abstract void onError();
    }

    public ListTask setCallback(CompressCallback callback) {
        return new ListTask(callback);
    }

    public SingleTask setCallback(CompressCallback2 callback) {
        return new SingleTask(callback);
    }

    public static final class ListTask {
        private final CompressCallback callback;

        ListTask(CompressCallback callback) {
            this.callback = callback;
        }

        public Disposable compress(Context context, List<String> paths) {
            final File dir = outputDir(context);
            final List<String> input = paths == null ? Collections.<String>emptyList() : new ArrayList<>(paths);
            return Observable.fromCallable(() -> {
                List<File> out = new ArrayList<>();
                for (String path : input) {
                    out.add(compressFile(path, dir));
                }
                return out;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(files -> {
                        if (callback != null) {
                            callback.onSuccess(files);
                        }
                    }, error -> {
                        if (callback != null) {
                            callback.onError();
                        }
                    });
        }
    }

    public static final class SingleTask {
        private final CompressCallback2 callback;

        SingleTask(CompressCallback2 callback) {
            this.callback = callback;
        }

        public Disposable compress(Context context, String path) {
            final File dir = outputDir(context);
            return Observable.fromCallable(() -> compressFile(path, dir))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        if (callback != null) {
                            callback.onSuccess(file, 0);
                        }
                    }, error -> {
                        if (callback != null) {
                            callback.onError();
                        }
                    });
        }
    }

    private static File outputDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Throws when the path is empty or the file is no picture, which ends in onError. */
    static File compressFile(String path, File dir) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no picture path");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(dir, "img_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
