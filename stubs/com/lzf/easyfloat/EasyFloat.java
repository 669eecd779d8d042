// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves here: the float view is laid over the activity content.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.LinkedHashMap;
import java.util.Map;

public class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, View> SHOWN = new LinkedHashMap<>();

    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    public static void dismiss() {
        dismiss(null);
    }

    public static void dismiss(String tag) {
        View v = SHOWN.remove(tag == null ? DEFAULT_TAG : tag);
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    public static boolean isShow(String tag) {
        return SHOWN.containsKey(tag == null ? DEFAULT_TAG : tag);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private String tag = DEFAULT_TAG;
        private boolean widthMatch;
        private boolean heightMatch;
        private int gravity;
        private boolean dragEnable = true;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern pattern) { showPattern = pattern; return this; }
        public Builder setSidePattern(SidePattern pattern) { sidePattern = pattern; return this; }
        public Builder setTag(String tag) { this.tag = tag == null ? DEFAULT_TAG : tag; return this; }
        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) { this.widthMatch = widthMatch; this.heightMatch = heightMatch; return this; }
        public Builder setGravity(int gravity) { this.gravity = gravity; return this; }
        public Builder setDragEnable(boolean dragEnable) { this.dragEnable = dragEnable; return this; }

        /** Lays the float view over the activity's content; without an activity there is nothing to show it on. */
        public void show() {
            if (!(context instanceof Activity) || layoutId == 0 || SHOWN.containsKey(tag)) return;
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            if (content == null) return;
            View view = LayoutInflater.from(context).inflate(layoutId, content, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            content.addView(view, lp);
            SHOWN.put(tag, view);
            if (invokeView != null) invokeView.invoke(view);
        }
    }
}
