package com.melrinex.phtt.utils;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public abstract class StringUtils {


    /**
     * Null counts as empty, and so does any String, array, Collection, Map or Android sparse array
     * of size zero. Every other object counts as non-empty, including a whitespace-only string.
     */
    public static boolean isEmpty(Object str) {
        if (str == null) {
            return true;
        }
        if ((str instanceof String) && (((String) str).length() == 0)) {
            return true;
        }
        // Array.getLength also covers primitive arrays, e.g. new int[0].
        if (str.getClass().isArray() && Array.getLength(str) == 0) {
            return true;
        }
        if (str instanceof Collection && ((Collection) str).isEmpty()) {
            return true;
        }
        if (str instanceof Map && ((Map) str).isEmpty()) {
            return true;
        }
        if (str instanceof SparseArray && ((SparseArray) str).size() == 0) {
            return true;
        }
        if (str instanceof SparseBooleanArray && ((SparseBooleanArray) str).size() == 0) {
            return true;
        }
        if (str instanceof SparseIntArray && ((SparseIntArray) str).size() == 0) {
            return true;
        }
        if (str instanceof SparseLongArray && ((SparseLongArray) str).size() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isNotEmpty(Object str) {
        return !isEmpty(str);
    }
}
