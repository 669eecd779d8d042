package com.melrinex.phtt.alivod;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startY, startX;
    private boolean intercepting;

    public AlivcSwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super call runs first so the refresh layout keeps its own gesture state even when
        // this method overrides its answer.
        super.onInterceptTouchEvent(ev);

        // While isRefreshing() reports true, nothing is intercepted here and touches stay with the child
        // views.
        if (isRefreshing()) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getY();
                float distanceY = endY - startY;
                Log.e("test", "distanceY" + distanceY);
                // A downward drag past the touch slop from the DOWN point, while the child cannot
                // scroll up, turns interception on for the rest of the gesture; a later upward move
                // does not clear it, only UP, CANCEL or a new DOWN does.
                if (distanceY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !canChildScrollUp()) {
                    intercepting = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;
            default:
                break;
        }
        return intercepting;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        Log.e("test", "onTouchEvent" + result);
        return result;
    }

    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
