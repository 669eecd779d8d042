/*
 * Bottom-sheet dialog offering login methods and legal links, each reported to an optional
 * ItemListener as an integer code: 1 for btn_sms, 2 for btn_email, 3 for tv_privacy and 4 for
 * tv_terms. The two login buttons dismiss the dialog after reporting, while the privacy and terms
 * links leave it open. Callers set the listener with the chainable setListener, then call
 * showDialog.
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

public class LoginStyleDialog extends Dialog {
    private ItemListener itemListener;

    public LoginStyleDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_login_style, null);

        view.findViewById(R.id.btn_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The listener is optional; with none set, the click only dismisses.
                if (itemListener!=null) itemListener.click(1);
                dismiss();
            }
        });
        view.findViewById(R.id.btn_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener!=null) itemListener.click(2);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // No dismiss here, so the sheet is still showing after the link is reported.
                if (itemListener!=null) itemListener.click(3);
            }
        });
        view.findViewById(R.id.tv_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener!=null) itemListener.click(4);
            }
        });
        setContentView(view);
        // Full screen width plus bottom gravity places the dialog as a bottom sheet.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns this so the listener can be set and showDialog called in one chain.
     */
    public LoginStyleDialog setListener(ItemListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    /**
     * Skips show when the dialog is already visible, so repeated calls do nothing.
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public interface ItemListener{
        /**
         * type is one of the codes 1 to 4 sent by the click handlers in initView.
         */
        void click(int type);
    }
}
