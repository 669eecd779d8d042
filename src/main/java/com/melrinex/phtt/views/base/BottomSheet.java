/*
 * Dialog docked at the bottom centre of the screen, with the bottom-dialog animation. canCancel
 * picks FullScreenDialog or FullScreenDialogTrans; the other constructor takes the style directly.
 */
package com.melrinex.phtt.views.base;

import android.content.Context;
import android.view.Gravity;

import com.ganhigh.melrinex.R;

public class BottomSheet extends PopupDialog {
    public BottomSheet(Context context, int layoutId, boolean canCancel) {
        super(context, layoutId, canCancel ? R.style.FullScreenDialog : R.style.FullScreenDialogTrans);
        initView();
    }

    public BottomSheet(Context context, int layoutId, int dimBehindId) {
        super(context, layoutId, dimBehindId);
        initView();
    }

    private void initView() {
        mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        mWindow.setLayout(-1, -2);
        setWindowAnimations(R.style.BottomDialogAnimation);
    }
}
