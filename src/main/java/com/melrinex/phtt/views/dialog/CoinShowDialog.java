/*
 * Shows a square message box, three quarters of the screen width on each side, with the msg text
 * of a ReportTimeEntity. It closes itself 1500 ms after it opens. A tap outside also closes it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.ReportTimeEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class CoinShowDialog extends Dialog {

    private TextView contentTv;

    public CoinShowDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public CoinShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, com.ganhigh.melrinex.R.layout.dialog_cashout_layout, null);
        contentTv = view.findViewById(com.ganhigh.melrinex.R.id.tv_content);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (DisplayUtils.getScreenWidth(context) * 3 / 4);
            // The height is also taken from the screen width, which keeps the box square. For
            // example, a 1080 px wide screen gives an 810 by 810 box.
            attributes.height = (DisplayUtils.getScreenWidth(context) * 3 / 4);
            window.setAttributes(attributes);
        }
    }

    public void showDialog(ReportTimeEntity reportTimeEntity) {
        // A null entity keeps whatever text was shown before.
        if (reportTimeEntity != null) {
            contentTv.setText(reportTimeEntity.msg);
        }
        // Calling this again while the box is showing only updates the text. No second timer is
        // scheduled, so the first one still closes it.
        if (!isShowing()) {
            show();
            // The 1500 ms timer starts when the dialog is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1500);
        }
    }
}
