package com.melrinex.phtt.views.tan;

import android.graphics.Rect;
import android.view.View;

/**
 * Cards of a {@link CardSlidePanel}: each card is inflated from getLayoutId and bound by bindView
 * with its index. notifyDataSetChanged rebinds the cards the panel shows.
 */
public abstract class CardAdapter {

    private CardSlidePanel panel;

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract void bindView(View view, int index);

    /**
     * The part of a card (in the panel's coordinates) where a drag may start; null lets the whole
     * card be dragged.
     */
    public Rect obtainDraggableArea(View view) {
        return null;
    }

    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.onDataSetChanged();
        }
    }

    void attach(CardSlidePanel panel) {
        this.panel = panel;
    }
}
