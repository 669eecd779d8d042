/*
 * Shows the game's rules from a fixed layout as a bottom sheet the width of the screen and three
 * fifths of its height. The view is built in the constructor, and the setters return the dialog so
 * callers can chain them before showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class ColorGemRuleDialog extends Dialog {
    private Context context;
    public DialogClickListener listener;
    public ColorGemRuleDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public ColorGemRuleDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.dialog_color_gem_rule, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            // Integer math: a screen 2000 px tall gives a 1200 px sheet.
            lp.height = DisplayUtils.getScreenHeight(context) * 3 / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * After the framework's own detach handling, also calls dismiss.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Blocks both back-key cancel and outside touches, so neither the back key nor a tap outside
     * closes the sheet.
     */
    public ColorGemRuleDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Changes only the outside-touch rule; the back-key cancel setting stays as it was.
     */
    public ColorGemRuleDialog setCanceled(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Calls show only when the dialog is not already showing.
     */
    public void showDialog() {
        if (!isShowing())
            show();
    }


    public ColorGemRuleDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this ;
    }
}
