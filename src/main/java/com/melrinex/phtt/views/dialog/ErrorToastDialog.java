/*
 * Centered modal that shows one message with a cancel control that closes it. The one-argument
 * constructor inflates the layout, keeps the message TextView, and sizes the window to three
 * quarters of the screen width; setData then fills in the text and returns the dialog for chaining
 * into show.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ErrorToastDialog extends Dialog {

    private TextView contentTv;

    public ErrorToastDialog(Context context) {
        this(context, R.style.SelectDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_error_layout, null);
        // The cancel view only dismisses; no result is reported to the caller.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        contentTv = view.findViewById(R.id.tv_message);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplies before dividing so integer math keeps precision; a 1080-pixel-wide screen
            // gives 1080 * 3 / 4 = 810.
            params.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
    }

    public ErrorToastDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Needs contentTv, which is set by initView, and only the one-argument constructor runs
     * initView.
     */
    public ErrorToastDialog setData(String content) {
        contentTv.setText(content);
        return this;
    }
}
