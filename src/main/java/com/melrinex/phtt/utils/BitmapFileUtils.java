package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.melrinex.phtt.frame.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The app's files and folders: downloaded animations (gifts, entrances, mall previews), voice
 * recordings, saved pictures and screenshots, logs, and the cache size shown and cleared in the
 * settings. Folders without a Context are under the application's cache folder (MyApp).
 */
public class BitmapFileUtils {

    private BitmapFileUtils() {
    }

    private static File cacheRoot() {
        return MyApp.getInstance().getCacheDir();
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The application's cache folder (cleared from the settings). */
    public static String getCacheDirPath() {
        return cacheRoot().getAbsolutePath();
    }

    /** Downloaded seat and entrance animations, named by gift id or md5. */
    public static String getDownloadDir() {
        return dir(cacheRoot(), "download");
    }

    /** Same folder as getDownloadDir: the slot views' cache of seat animations. */
    public static String getCachePath() {
        return getDownloadDir();
    }

    /** Downloaded gift animations, named "<gift_id>.mp4". */
    public static String getGiftDir() {
        return dir(cacheRoot(), "gift");
    }

    /** Same folder as getGiftDir. */
    public static String getGiftCacheDir() {
        return getGiftDir();
    }

    /** Downloaded mall preview animations, named "<md5>.mp4". */
    public static String getVapPath() {
        return dir(cacheRoot(), "vap");
    }

    /** Voice recordings of one user (moments, voice posts), a folder per guid. */
    public static String getVoiceFilePath(String guid) {
        return dir(new File(cacheRoot(), "voice"), guid == null ? "0" : guid);
    }

    /** Same folder as getVoiceFilePath. */
    public static String getVoiceFile(String folder) {
        return getVoiceFilePath(folder);
    }

    /** Voice messages of one chat, a folder per target id. */
    public static String getAudioPath(String targetId) {
        return dir(new File(cacheRoot(), "chat_audio"), targetId == null ? "0" : targetId);
    }

    /** The shared pictures folder of the app (before scoped storage). */
    public static String getImageDir() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, "Melrinex").getAbsolutePath();
    }

    /** The app's own pictures folder (scoped storage). */
    public static String getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getAbsolutePath();
    }

    /** The folder the Agora SDK writes agorasdk.log to; "" when there is none. */
    public static String getLogDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean ensureDirectory(String path) {
        return createDir(path);
    }

    /** Writes the bitmap as a JPEG into the cache folder "image"; null when it can't be written. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir(context.getCacheDir(), "image"), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** A picture of the activity's window as it is drawn now, saved as by saveBitmap. */
    public static File captureScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = saveBitmap(activity, bitmap);
        bitmap.recycle();
        return file;
    }

    /** Bytes taken by a file or, recursively, a folder; 0 for null. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** "0KB", "12.50KB", "3.20MB", "1.05GB". */
    public static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /** Deletes a file or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
