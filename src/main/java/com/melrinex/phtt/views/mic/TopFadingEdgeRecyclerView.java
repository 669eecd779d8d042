/*
 * RecyclerView that keeps the framework's fading-edge drawing but zeroes the bottom edge's
 * strength, so only the top edge can fade; the three constructors just forward to the superclass.
 */
package com.melrinex.phtt.views.mic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TopFadingEdgeRecyclerView extends RecyclerView {
    public TopFadingEdgeRecyclerView(Context context) {
        super(context);
    }

    public TopFadingEdgeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFadingEdgeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Zero strength makes the bottom fade have no height at any scroll position, while the top
        // edge keeps the default strength.
        return 0.0f;
    }
}
