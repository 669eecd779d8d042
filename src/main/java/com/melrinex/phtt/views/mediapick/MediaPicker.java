package com.melrinex.phtt.views.mediapick;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.views.mediapick.entity.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures or videos through the system picker:
 * create(activity).setMaxPickNum(n).setMediaCanCrapture(b).setMediaType(t).forResult(requestCode),
 * then obtainMediaResults(data) in onActivityResult gives the picked media as local files (a
 * picked content address is copied into the cache folder "media_pick"). Media type 1 is
 * pictures, 2 videos, anything else both. With setMediaCanCrapture(true) the chooser also offers
 * the camera for a picture.
 */
public class MediaPicker {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final Activity activity;
    private int maxPickNum = 1;
    private boolean canCapture;
    private int mediaType;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker create(Activity activity) {
        return new MediaPicker(activity);
    }

    public MediaPicker setMaxPickNum(int maxPickNum) {
        this.maxPickNum = Math.max(1, maxPickNum);
        return this;
    }

    public MediaPicker setMediaCanCrapture(boolean canCapture) {
        this.canCapture = canCapture;
        return this;
    }

    public MediaPicker setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(mediaType == TYPE_IMAGE ? "image/*" : mediaType == TYPE_VIDEO ? "video/*" : "*/*");
        if (mediaType != TYPE_IMAGE && mediaType != TYPE_VIDEO) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNum > 1);
        Intent intent = pick;
        if (canCapture && mediaType == TYPE_IMAGE) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Nothing to warm up: the system picker reads the media store itself when it opens. Kept so
     * that screens can call it when they start.
     */
    public static void preload(Context context) {
    }

    /** The media of a picker result, at most as many as the picker returned; empty for none. */
    public static List<MediaEntity> obtainMediaResults(Intent data) {
        List<MediaEntity> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = MyApp.getInstance();
        for (Uri uri : uris) {
            String mime = context != null ? context.getContentResolver().getType(uri) : null;
            String path = toLocalPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                result.add(new MediaEntity(path, mime));
            }
        }
        return result;
    }

    private static String toLocalPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "media_pick");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = uri.getLastPathSegment() == null ? String.valueOf(System.currentTimeMillis())
                : uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}
