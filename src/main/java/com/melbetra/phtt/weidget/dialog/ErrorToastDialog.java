/*
 * Shows a centred message dialog, three-quarters of the screen wide, with one button that
 * dismisses it. The one-argument constructor applies the theme and builds the view, and setData
 * then sets the message text and returns the dialog so show can be chained.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class ErrorToastDialog extends Dialog {

    private TextView contentTv;

    public ErrorToastDialog(Context context) {
        this(context, R.style.SelectDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_error_layout, null);
        view.findViewById(R.id.tv_cancel)
                .setOnClickListener(
                        v -> {
                            Tracker.onClick(v);
                            dismiss();
                        });
        // Only initView assigns this field, so setData needs the dialog to have been built with
        // the one-argument constructor.
        contentTv = (TextView) view.findViewById(R.id.tv_message);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For example, a 1440-pixel-wide screen gives 1440 * 3 / 4 = 1080.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
    }

    public ErrorToastDialog setData(String id) {
        contentTv.setText(id);
        return this;
    }

    /**
     * Leaves contentTv null, because initView is not called on this path.
     */
    public ErrorToastDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
