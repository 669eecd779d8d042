/*
 * Lets a RecyclerView take over horizontal drags that start on its children. It records the
 * touch-down point, and on each move it compares total horizontal and vertical travel from that
 * point. Once horizontal travel wins, it claims the gesture and asks its parents not to steal it.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecyclerView extends RecyclerView {
    private float lastX;
    private float lastY;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // The base decision is kept unless a horizontal drag is detected below.
        boolean intercept = super.onInterceptTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the ACTION_DOWN point, not from the previous move,
                // because lastX and lastY are only set on down. Example: down at (100,100), move
                // to (130,110) gives dX 30 > dY 10, so the gesture is intercepted.
                float dX = Math.abs(e.getX() - lastX);
                float dY = Math.abs(e.getY() - lastY);
                if (dX > 0 || dY > 0) {
                    if (dX > dY) { //horizontal drag
                        intercept = true;
                        // Asking the parent chain not to intercept keeps an enclosing scroller
                        // from taking the rest of this horizontal gesture.
                        this.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On release it always reports no interception, whatever the base class decided.
                intercept = false;
                break;
        }

        return intercept;
    }
}
