/*
 * Reports whether any index of a TypedArray holds a value, stopping at the first hit; it returns
 * false for an empty array.
 */
package com.melrinex.phtt.utils;

import android.content.res.TypedArray;

public abstract class TypedArrayChecker {

    public static boolean hasAnyValue(TypedArray array) {
        boolean found = false;
        for (int i = 0; i < array.length(); i++) {
            if (array.hasValue(i)) {
                found = true;
                break;
            }
        }
        return found;
    }
}
