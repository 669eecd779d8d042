package com.melrinex.phtt.views.mediapick.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Between an image's file path and its Uri, for the crop flow: the crop screen reads a Uri, the upload a path.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /** The media store's content Uri of the image at path, or a file Uri when the store does not hold it. */
    public static Uri getImageContentUri(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(new File(path));
    }

    /** The file path a Uri names (a file Uri's path, or a content Uri's file), or null. */
    public static String getPathForUri(Context context, Uri uri) {
        File file = com.blankj.utilcode.util.UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
