package helper;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The per-process helper MyApp.getHelper creates once: it maps a video address to the address the
 * player opens. A video already saved in the helper's cache folder (cacheDir/video-cache, file
 * named by the MD5 of the address) plays from the file; any other address plays from the network.
 */
public class AppHelper {

    private final File cacheDir;

    public AppHelper(Context context) {
        this.cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = getCacheFile(url);
        if (cached.isFile() && cached.length() > 0) {
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    private File getCacheFile(String url) {
        return new File(cacheDir, md5(url));
    }

    private static String md5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder out = new StringBuilder();
            for (byte b : digest.digest(value.getBytes("UTF-8"))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(value.hashCode());
        }
    }
}
