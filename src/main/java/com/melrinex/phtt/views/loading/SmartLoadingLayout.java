package com.melrinex.phtt.views.loading;

import android.content.Context;
import android.view.View;

/**
 * Makes the loading/empty/error states of a content view (see DefaultLoadingLayout).
 */
public class SmartLoadingLayout {

    private SmartLoadingLayout() {
    }

    public static DefaultLoadingLayout createDefaultLayout(Context context, View contentView) {
        return new DefaultLoadingLayout(context, contentView);
    }
}
