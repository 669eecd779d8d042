package com.melrinex.phtt.floatwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The floating windows of the app, by tag: the small live window of a room the user left running
 * (the default tag) and the desk ball and its menu. The getters without a tag (get, getInstance,
 * getCurrent, getFloatWindow, ...) all answer the default window, or null when there is none;
 * dismiss, removeWindow, closeFloatWindow and destroy all remove it.
 */
public final class FloatWindowManager {
    public static final String DEFAULT_TAG = "default";
    public static final String PRIMARY_TAG = DEFAULT_TAG;
    public static final String SECONDARY_TAG = "secondary";
    public static final String BALL_TAG = "ball";
    public static final String MENU_TAG = "menu";

    private static final Map<String, FloatWindowInfo> WINDOWS = new LinkedHashMap<>();

    private FloatWindowManager() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static synchronized FloatWindowInfo get(String tag) {
        return WINDOWS.get(tag);
    }

    public static FloatWindowInfo get() {
        return get(DEFAULT_TAG);
    }

    public static FloatWindowInfo getInstance() {
        return get();
    }

    public static FloatWindowInfo getCurrent() {
        return get();
    }

    public static FloatWindowInfo getFloatWindow() {
        return get();
    }

    public static FloatWindowInfo getFloatView() {
        return get();
    }

    public static FloatWindowInfo getWindow() {
        return get();
    }

    /**
     * Shows the window of the tag again, unless it was hidden on purpose; nothing for an unknown tag.
     */
    public static void showByTag(String tag) {
        FloatWindowInfo info = get(tag);
        if (info != null) {
            info.resume();
        }
    }

    public static synchronized void dismiss(String tag) {
        FloatWindowInfo info = WINDOWS.remove(tag);
        if (info != null) {
            info.remove();
        }
    }

    public static void dismiss() {
        dismiss(DEFAULT_TAG);
    }

    public static void destroy() {
        dismiss(DEFAULT_TAG);
    }

    public static void removeWindow() {
        dismiss(DEFAULT_TAG);
    }

    public static void closeFloatWindow() {
        dismiss(DEFAULT_TAG);
    }

    public static synchronized void dismissAll() {
        for (String tag : new ArrayList<>(WINDOWS.keySet())) {
            dismiss(tag);
        }
    }

    /**
     * Builds a window: setSize in dp (square), setOffset in dp from the screen edge, setMode 3 to
     * slide to the nearer edge after a drag, setPersistent to keep it over other apps. The window
     * starts at the right edge, a third down the screen; build() replaces any window of the same tag.
     */
    public static final class Builder {
        private final Context context;
        private View view;
        private String tag = DEFAULT_TAG;
        private int sizeDp = 100;
        private int offsetDp;
        private int mode;
        private boolean persistent;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSize(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        public Builder setOffset(int offsetDp) {
            this.offsetDp = offsetDp;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public FloatWindowInfo build() {
            if (view == null) {
                throw new IllegalStateException("setView first");
            }
            int size = dp(sizeDp);
            int offset = dp(offsetDp);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            FloatWindowInfo info = new FloatWindowInfo(context, view, size, size,
                    Math.max(0, screenWidth - size - offset), screenHeight / 3, offset, mode, persistent);
            dismiss(tag);
            synchronized (FloatWindowManager.class) {
                WINDOWS.put(tag, info);
            }
            return info;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
