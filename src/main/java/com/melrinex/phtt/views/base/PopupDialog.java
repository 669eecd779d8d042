package com.melrinex.phtt.views.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog made from a layout, in the given theme (dimmed or transparent full-screen): mWindow is
 * its window, for subclasses to place and size (see BottomSheet).
 */
public class PopupDialog extends Dialog {

    protected Window mWindow;

    public PopupDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId);
        mWindow = getWindow();
    }

    public void setWindowAnimations(int animationStyle) {
        if (mWindow != null) {
            mWindow.setWindowAnimations(animationStyle);
        }
    }
}
