/*
 * An empty abstract class; it holds no fields, methods or state.
 */
package com.melrinex.phtt.utils;

public abstract class UtilsMarker {
}
