/*
 * Shows a full-width raffle prompt: its button opens RaffleActivity with the constructor's context
 * and then dismisses, and its close icon just dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class RaffleTipDialog extends Dialog {
    private Context context;

    /**
     * Built once from the constructor; outside taps are disabled here, and setCanceled or
     * setForceShow can change that afterward.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_show_raffle, null);
        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            dismiss();
        });

        view.findViewById(R.id.btn_raffle).setOnClickListener(v -> {
            // Starts the activity from the stored context rather than getContext(), then closes
            // the dialog.
            Intent intent = new Intent(context, RaffleActivity.class);
            context.startActivity(intent);
            dismiss();
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DisplayUtils.getScreenWidth(context);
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
     * Blocks both outside taps and the back key from cancelling the dialog.
     */
    public RaffleTipDialog setForceShow() {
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
     * Uses the SelectDialog theme by default.
     */
    public RaffleTipDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public RaffleTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public RaffleTipDialog setCanceled(boolean isCanceled) {
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public DialogClickListener listener;

    public RaffleTipDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

}
