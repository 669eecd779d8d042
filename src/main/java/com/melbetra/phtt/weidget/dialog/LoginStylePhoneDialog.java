/*
 * Bottom-sheet dialog with three sign-in choices, reported to an optional ItemListener as 1 for
 * btn_facebook, 2 for btn_gmail and 3 for btn_guest. Every choice dismisses the dialog after
 * reporting, even when no listener is set. It uses the same theme and full-width bottom placement
 * as LoginStyleDialog, but its codes name different buttons, so the two listeners must not be
 * treated alike.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class LoginStylePhoneDialog extends Dialog {
    private ItemListener itemListener;

    public LoginStylePhoneDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_login_style_regin, null);

        view.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener!=null) itemListener.click(1);
                dismiss();
            }
        });
        view.findViewById(R.id.btn_gmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener!=null) itemListener.click(2);
                dismiss();
            }
        });
        view.findViewById(R.id.btn_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener!=null) itemListener.click(3);
                dismiss();
            }
        });
        
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width with bottom gravity makes this a bottom sheet.
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns this so the call can be chained before showDialog.
     */
    public LoginStylePhoneDialog setListener(ItemListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    /**
     * Shows only when not already visible.
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public interface ItemListener{
        /**
         * type is 1, 2 or 3, as sent by the three button handlers.
         */
        void click(int type);
    }
}
