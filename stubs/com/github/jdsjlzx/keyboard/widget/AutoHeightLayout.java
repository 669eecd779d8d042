// Stand-in for the keyboard part of the LRecyclerView module (com.github.jdsjlzx.keyboard), which no registry serves.
package com.github.jdsjlzx.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Watches the visible window height: when it shrinks by more than a quarter of the root view the soft
 * keyboard counts as open (OnSoftPop with its height), and as closed when it grows back (OnSoftClose).
 */
public abstract class AutoHeightLayout extends RelativeLayout {
    protected int mSoftKeyboardHeight;
    private boolean softPop;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindowVisibleDisplayFrame(r);
            int rootHeight = getRootView().getHeight();
            int keyboard = rootHeight - r.bottom;
            boolean pop = rootHeight > 0 && keyboard > rootHeight / 4;
            if (pop && !softPop) {
                softPop = true;
                OnSoftPop(keyboard);
            } else if (!pop && softPop) {
                softPop = false;
                OnSoftClose();
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return softPop;
    }

    public void OnSoftPop(int height) {
        if (mSoftKeyboardHeight != height) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    public void OnSoftClose() {
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
