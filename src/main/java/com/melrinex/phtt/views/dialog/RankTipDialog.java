/*
 * Shows a rank tip layout at five sixths of the screen width; outside-touch and cancel behavior
 * stay at the Dialog defaults until setCanceled or setForceShow is called.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class RankTipDialog extends Dialog {
    private String string;
    private Context context;

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_rank_tip, null);
        TextView updateTv = view.findViewById(R.id.update_tv);

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The integer math runs before the cast: a 1080-pixel-wide screen gives 1080 * 5 =
            // 5400, then 5400 / 6 = 900.
            attributes.width = (int) (DisplayUtils.getScreenWidth(context) * 5 / 6);
            window.setAttributes(attributes);
        }
    }

    /**
     * Dismisses whenever the dialog's window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Stops both outside taps and the back key from cancelling the dialog.
     */
    public RankTipDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Defaults to the SelectDialog theme.
     */
    public RankTipDialog(Context context, String string) {
        this(context, string, R.style.SelectDialog);
    }

    public RankTipDialog(Context context, String string, int themeResId) {
        super(context, themeResId);
        this.string = string;
        this.context = context;
        initViews();
    }

    public RankTipDialog setCanceled(boolean isCanceled) {
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public DialogClickListener listener;

    public RankTipDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

}
