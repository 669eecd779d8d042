/*
 * Shows an alert with a settable title and a cancel button, three quarters of the screen wide. The
 * constructor builds the view, and setTitle and setListener return the dialog for chaining before
 * showDialog. Pressing cancel closes the dialog and then reports leftClick to the listener, if one
 * is set.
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

public class CommAlertDialog extends Dialog {
    private DialogClickListener listener;
    private TextView topTv;
    public CommAlertDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_alert_layout, null);
        topTv = view.findViewById(R.id.tv_top);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        // dismiss runs before the callback; with no listener, the button only closes the dialog.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.leftClick();
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // E.g. a 1080 px wide screen gives a dialog 810 px wide.
            lp.width  = DisplayUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
    }

    public CommAlertDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Takes a String, so it overloads Dialog's window-title setter and writes into the layout's
     * top text view instead, returning this for chaining.
     */
    public CommAlertDialog setTitle(String title){
        if (topTv != null)
            topTv.setText(title);
        return this;
    }


    public void showDialog() {
        if (!isShowing())
            show();
    }

    public CommAlertDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
