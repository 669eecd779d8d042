/*
 * Loads fonts from the app's assets and keeps each one in a process-wide cache keyed by asset
 * path, so each path is normally created only once.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceHelper {
  private static final SimpleArrayMap<String, Typeface> TYPEFACE_CACHE = new SimpleArrayMap<>();

  public static Typeface get(Context c, String assetPath) {
    // Locking the map makes the contains-then-put step atomic across threads.
    synchronized (TYPEFACE_CACHE) {
      if (!TYPEFACE_CACHE.containsKey(assetPath)) {
        try {
          Typeface typeface = Typeface.createFromAsset(c.getAssets(), assetPath);
          TYPEFACE_CACHE.put(assetPath, typeface);
        } catch (Exception e) {
          // A failed load caches nothing, so a later call with the same path tries again.
          return null;
        }
      }

      return TYPEFACE_CACHE.get(assetPath);
    }
  }
}
