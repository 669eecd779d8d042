/*
 * A progress dialog with a message line and an indeterminate spinner built in code. Touching
 * outside does not close it, and setMessage falls back to a default text when given null.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.view.SimpleViewSwitcher;

public class LoadingDialog extends Dialog {
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.SelectDialog);

        setCanceledOnTouchOutside(false);

        View view = View.inflate(context, R.layout.dialog_progress, null);
        tvMessage = view.findViewById(R.id.tv_message);
        SimpleViewSwitcher progressBar = view.findViewById(R.id.progressBar);
        // The spinner is created in code at 40 dp square with the app's own indeterminate
        // drawable, then handed to the SimpleViewSwitcher from the layout.
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        progress.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(context, 40.0F), ScreenUtils.dpToPx(context, 40.0F)));
        progress.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progress_header_bar));
        progressBar.setView(progress);

        setContentView(view);
    }

    public OnDialogDismiss getOnDialogDismiss() {
        return onDialogDismiss;
    }

    /**
     * Callback stored for callers and exposed through getOnDialogDismiss and setOnDialogDismiss.
     */
    OnDialogDismiss onDialogDismiss;

    public void setOnDialogDismiss(OnDialogDismiss onDialogDismiss) {
        this.onDialogDismiss = onDialogDismiss;
    }

    /**
     * A null message shows "Loading..." rather than clearing the text; nothing happens if the
     * layout lacks tv_message.
     */
    public void setMessage(String msg) {
        if (tvMessage != null) {
            if (msg != null) {
                tvMessage.setText(msg);
            } else {
                tvMessage.setText("Loading...");
            }
        }
    }

    public interface OnDialogDismiss {
        void onDismiss();
    }
}
