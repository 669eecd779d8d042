package common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.frame.MyApp;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Addresses and local files of media: whether an address is a remote one, the local copy of a
 * moment's video, the files the RTM log and voice recordings go to, the picture a moment is
 * shared with, and decoding a picked picture.
 */
public abstract class UrlChecker {

    /** True for a remote (http/https) address, false for a local file or content address. */
    public static boolean isOutsideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The local copy of a video address, or null when there is none yet. Videos are kept where
     * helper.AppHelper plays them from: cacheDir/video-cache, named by the MD5 of the address.
     */
    public static File getCachedFile(String url) {
        MyApp app = MyApp.getInstance();
        if (app == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(new File(app.getCacheDir(), "video-cache"), md5(url));
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /** The file the RTM client writes its log to, in the app's files folder. */
    public static String getLogFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "agorartm.log").getAbsolutePath();
    }

    /** A new file for one voice recording (AAC), in the app's cache folder "audio". */
    public static String getAudioFilePath() {
        File dir = new File(MyApp.getInstance().getCacheDir(), "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "record_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
    }

    /** The picture a shared moment shows: its cover, else its first image, else null. */
    public static String getImageUrl(MomentDetailEntity bean) {
        if (bean == null) {
            return null;
        }
        if (!TextUtils.isEmpty(bean.cover_image)) {
            return bean.cover_image;
        }
        if (bean.image_url != null && !bean.image_url.isEmpty() && bean.image_url.get(0) != null) {
            return bean.image_url.get(0).image;
        }
        return null;
    }

    /**
     * Decodes a picture through its content address, scaled down to fit width x height (API 28+).
     * The name is the picture's display name, kept for the caller; the decode does not need it.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, String name, int width, int height) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return decodeFromPath(getPathFromUri(uri, context));
        }
        ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
        return ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            int w = info.getSize().getWidth();
            int h = info.getSize().getHeight();
            if (w > width || h > height) {
                float scale = Math.min((float) width / w, (float) height / h);
                decoder.setTargetSize(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
            }
        });
    }

    /** Decodes a picture file; null for a missing path or an undecodable file. */
    public static Bitmap decodeFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** The file path behind a file or MediaStore content address, or null when it has none. */
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static String md5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder out = new StringBuilder();
            for (byte b : digest.digest(value.getBytes("UTF-8"))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return String.valueOf(value.hashCode());
        }
    }
}
