// Stand-in for huburt NewbieGuide (not served here): shows the pages one after another as overlays on the
// activity's content; a tap moves to the next page. Shown counts are kept per label in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (builder.pages.isEmpty() || builder.activity.isFinishing()) return;
        String label = builder.label == null ? "" : builder.label;
        int shown = prefs().getInt(label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) return;
        prefs().edit().putInt(label, shown + 1).apply();
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> showPage(current + 1));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    public void showPage(int position) {
        if (overlay == null) return;
        if (position >= builder.pages.size()) {
            remove();
            return;
        }
        current = position;
        GuidePage page = builder.pages.get(position);
        overlay.removeAllViews();
        if (page.getLayoutResId() != 0) {
            View layout = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), overlay, false);
            overlay.addView(layout);
            for (int id : page.getClickToDismissIds()) {
                View v = layout.findViewById(id);
                if (v != null) v.setOnClickListener(x -> showPage(current + 1));
            }
        }
        if (builder.onPageChangedListener != null) builder.onPageChangedListener.onPageChanged(position);
    }

    public void showPreviewPage() {
        showPage(current - 1);
    }

    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    public void resetLabel() {
        resetLabel(builder.label);
    }

    public void resetLabel(String label) {
        if (!TextUtils.isEmpty(label)) prefs().edit().putInt(label, 0).apply();
    }

    public boolean isShowing() {
        return overlay != null;
    }
}
