/*
 * Loads typefaces from app assets on first request and returns the cached instance afterwards,
 * with all map access serialized on the cache itself.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceHelper {
	// Typefaces loaded from assets, keyed by asset path
	private static final SimpleArrayMap TYPEFACE_CACHE = new SimpleArrayMap();

	public static Typeface get(Context context, String name) {
		synchronized (TYPEFACE_CACHE) {
			if (!TYPEFACE_CACHE.containsKey(name)) {
				try {
					Typeface t = Typeface.createFromAsset(context.getAssets(), name);
					TYPEFACE_CACHE.put(name, t);
				} catch (Exception e) {
					// A failed load is not cached, so a later call tries again.
					return null;
				}
			}
			return (Typeface) TYPEFACE_CACHE.get(name);
		}
	}

}
