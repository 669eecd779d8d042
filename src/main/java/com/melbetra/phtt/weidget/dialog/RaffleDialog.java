/*
 * Shows a raffle prompt that can be left only through its close button, or through its jump
 * button, which opens RaffleActivity and then closes the dialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.raffle.RaffleActivity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class RaffleDialog extends Dialog {

    private Context context;
    public DialogClickListener listener;

    public RaffleDialog(Context context) {
        this(context, R.style.SelectDialog);
    }
    public RaffleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_raffle_layout, null);
        view.findViewById(R.id.img_close).setOnClickListener(v->{
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.jump_btn).setOnClickListener(v->{
            Tracker.onClick(v);
            Intent intent = new Intent(context, RaffleActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        setContentView(view);
        // Neither outside taps nor the back key close it, so the two buttons are the only way out.
        // setForceShow applies these same two settings again.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is four fifths of the screen; for example, a 1080 px screen gives 864 px.
            params.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public RaffleDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public RaffleDialog setListener(DialogClickListener list) {
        this.listener = list;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
