package com.melrinex.phtt.views.circlerv;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An item of a horizontal carousel drawn on an arc: from its place in the list (its center
 * against the middle of a list setParentWidth wide) it is drawn lower and smaller the further it
 * is from the middle, down to MIN_SCALE at the edges.
 */
public class HMatrixTranslateLayout extends FrameLayout {

    private static final float MIN_SCALE = 0.7f;

    private int parentWidth;

    public HMatrixTranslateLayout(Context context) {
        this(context, null);
    }

    public HMatrixTranslateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View parent = getParent() instanceof View ? (View) getParent() : null;
        float half = parentWidth > 0 ? parentWidth / 2f : (parent != null ? parent.getWidth() / 2f : 0);
        if (half <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        float center = getLeft() + getWidth() / 2f;
        float dx = Math.min(Math.abs(center - half), half * 2);
        float radius = half * 2;
        float drop = (float) (radius - Math.sqrt(radius * radius - dx * dx));
        float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, dx / half);
        canvas.save();
        canvas.translate(0, drop);
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
