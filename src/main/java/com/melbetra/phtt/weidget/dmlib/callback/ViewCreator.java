/*
 * Single-method factory: implementations return a View from build.
 */
package com.melbetra.phtt.weidget.dmlib.callback;

import android.view.View;

public interface ViewCreator {
    /**
     * view构建
     */
    View build();
}
