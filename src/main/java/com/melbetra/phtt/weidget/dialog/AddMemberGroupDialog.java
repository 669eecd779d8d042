/*
 * Screen-wide dialog anchored to the bottom that shows the add-member layout. It offers chainable
 * setters for cancel behaviour and for a listener with two actions. The view is inflated and sized
 * in the constructor, so a built instance can go straight to showDialog. The listener is only
 * stored here.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class AddMemberGroupDialog extends Dialog {

    private Context context;

    public AddMemberGroupDialog(Context context) {
        // Uses the SelectDialog theme when no theme is given.
        this(context, R.style.SelectDialog);
    }

    public AddMemberGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_bottom_add_member, null);
        setContentView(view);

        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width is changed, to the full screen width. Height comes from the layout
            // and theme.
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog calls dismiss after every detach from the window.
        dismiss();
    }

    public AddMemberGroupDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public AddMemberGroupDialog setForceShow() {
        // Turning off both outside touches and the back key means only a dismiss call closes the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public SelectDialogListener listener;

    public AddMemberGroupDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        // Prevents showing the same dialog twice.
        if (!isShowing()) {
            show();
        }
    }

    public interface SelectDialogListener {
        void topClick();
        void bottomClick();
    }
}
