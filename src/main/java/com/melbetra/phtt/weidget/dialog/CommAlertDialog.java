/*
 * Shows a title and a single cancel button, at three quarters of the screen width. setListener and
 * setTitle return the dialog for chaining before showDialog(). Cancel closes the dialog and then
 * calls the listener's leftClick if a listener was set.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class CommAlertDialog extends Dialog {
    private TextView topTv;
    private DialogClickListener listener;

    public CommAlertDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public CommAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_alert_layout, null);
        topTv = view.findViewById(R.id.tv_top);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            // Dismisses first, and the listener is optional.
            if (listener != null) listener.leftClick();
        });

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px wide screen gives a window 810 px wide. The height is left at
            // its default.
            lp.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(lp);
        }
    }

    public CommAlertDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Overloads Dialog's setTitle for String arguments and writes into the layout's own title view
     * instead of the window title.
     */
    public CommAlertDialog setTitle(String title) {
        if (topTv != null) topTv.setText(title);
        return this;
    }


    public void showDialog() {
        if (!isShowing()) show();
    }
}
