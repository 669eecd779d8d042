/*
 * Dialog pinned to the bottom centre of the window, at full width and content height, with a
 * bottom slide animation. Both constructors hand off to PopupDialog and then run initView.
 */
package com.melbetra.phtt.weidget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ganhigh.melrinex.R;

public class BottomSheet extends PopupDialog {
    public BottomSheet(Context context, int fullScreenWidth, boolean foldAble) {
        // foldAble selects FullScreenDialog; otherwise FullScreenDialogTrans is used.
        super(context, fullScreenWidth, foldAble ? R.style.FullScreenDialog : R.style.FullScreenDialogTrans);
        initView();
    }

    /**
     * Called only after the superclass constructor has returned.
     */
    private void initView() {
        mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAnimations(R.style.BottomDialogAnimation);
    }

    public BottomSheet(Context context, int fullScreenWidth, int themeId) {
        super(context, fullScreenWidth, themeId);
        initView();
    }
}
