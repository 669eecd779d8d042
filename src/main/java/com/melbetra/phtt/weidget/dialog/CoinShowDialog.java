/*
 * Shows a short message taken from a ReportTimeEntity in a square dialog, which closes itself 1500
 * ms after appearing. A touch outside closes it sooner.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melbetra.phtt.entry.ReportTimeEntity;
import com.melbetra.phtt.utils.ScreenUtils;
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
        View view = View.inflate(context, R.layout.dialog_cashout_layout, null);
        contentTv = view.findViewById(R.id.tv_content);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            // The height also comes from the screen width, so the dialog is square. For example, a
            // 1080 px wide screen gives 810 by 810.
            lp.height = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(lp);
        }
    }

    public void showDialog(ReportTimeEntity timeEntity) {
        // A null entity keeps whatever text was shown before.
        if (timeEntity != null) {
            contentTv.setText(timeEntity.msg);
        }
        // The timer is scheduled only when the dialog was hidden, so a repeat call while it is
        // showing updates the text without delaying the close.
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
