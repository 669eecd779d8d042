package com.melrinex.phtt.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;

/**
 * Null-safe emptiness checks of the other version's screens, for lists, texts, files and Uris.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** True when the file exists and holds at least one byte. */
    public static boolean isNotEmpty(File file) {
        return file != null && file.exists() && file.length() > 0;
    }

    /** True for a Uri that names something: not null and not the empty Uri. */
    public static boolean isValid(Uri uri) {
        return uri != null && !Uri.EMPTY.equals(uri) && !TextUtils.isEmpty(uri.toString());
    }

    public static boolean isValidUri(Uri uri) {
        return isValid(uri);
    }
}
