/*
 * Shows the static trophy rules layout as a bottom sheet, full screen width and three fifths of
 * the screen height, with no data bound. TrophyRankDialog opens it from its help icon. The setters
 * return the dialog so calls can be chained before showDialog.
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

public class TrophyRuleDialog extends Dialog {

    public DialogClickListener listener;
    private Context context;

    public TrophyRuleDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }


    public TrophyRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * The height is three fifths of the screen; a 2400 px tall screen gives 1440 px, anchored at
     * the bottom.
     */
    private void initViews() {
        View convertView = View.inflate(getContext(), R.layout.dialog_trophy_rule, null);
        setContentView(convertView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            layoutParams.height = (DisplayUtils.getScreenHeight(context) * 3) / 5;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismisses the dialog when it leaves its window.
        super.onDetachedFromWindow();
        dismiss();
    }

    public TrophyRuleDialog setCanceled(boolean isCanceled) {
        // Only controls outside touches; the back key still cancels unless setForceShow is used.
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public TrophyRuleDialog setForceShow() {
        // Blocks both outside touches and the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * 展示
     */
    public void showDialog() {
        // Skips show when the dialog is already visible.
        if (!isShowing()) {
            show();
        }
    }

    public TrophyRuleDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

}
