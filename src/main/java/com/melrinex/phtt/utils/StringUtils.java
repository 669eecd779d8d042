/*
 * Tests whether a value is null or an empty string, array, collection, map or Android sparse
 * array; isNotEmpty is the plain negation.
 */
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
     * Strings are not trimmed, so " " is not empty, and any other type, such as Integer 0, is
     * never empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if ((value instanceof String) && (((String) value).length() == 0)) {
            return true;
        }
        // Reflection covers arrays of any component type, primitive ones included: new int[0] and
        // new String[0] both count as empty.
        if (value.getClass().isArray() && Array.getLength(value) == 0) {
            return true;
        }
        if (value instanceof Collection && ((Collection) value).isEmpty()) {
            return true;
        }
        if (value instanceof Map && ((Map) value).isEmpty()) {
            return true;
        }
        if (value instanceof SparseArray && ((SparseArray) value).size() == 0) {
            return true;
        }
        if (value instanceof SparseBooleanArray && ((SparseBooleanArray) value).size() == 0) {
            return true;
        }
        if (value instanceof SparseIntArray && ((SparseIntArray) value).size() == 0) {
            return true;
        }
        if (value instanceof SparseLongArray && ((SparseLongArray) value).size() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
