package com.melrinex.phtt.views.circlerv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a horizontal list on an arc: the item in the middle sits highest and largest; an item
 * further from the middle drops along a circle as wide as the list and shrinks (down to
 * MIN_SCALE at the edges).
 */
public class CircularHorizontalMode implements ItemViewMode {

    private static final float MIN_SCALE = 0.7f;

    @Override
    public void applyToView(View v, RecyclerView parent) {
        float halfWidth = parent.getWidth() / 2f;
        if (halfWidth <= 0) {
            return;
        }
        float radius = halfWidth * 2;
        float dx = Math.min(Math.abs(v.getLeft() + v.getWidth() / 2f - halfWidth), radius);
        float drop = (float) (radius - Math.sqrt(radius * radius - dx * dx));
        float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, dx / halfWidth);
        v.setTranslationY(drop);
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
