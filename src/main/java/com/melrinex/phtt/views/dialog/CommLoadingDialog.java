/*
 * Shows a progress spinner with a message while work runs. The constructor builds a 40 dp
 * indeterminate ProgressBar with the app's own drawable, hands it to the layout's view switcher,
 * and stops touches outside from closing the dialog. setMessage changes the text afterwards.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.view.SimpleViewSwitcher;

public class CommLoadingDialog extends Dialog {

    private TextView tvMessage;

    public CommLoadingDialog(Context context) {
        super(context, R.style.SelectDialog2);
        // The back key can still cancel, since setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_progress, null);
        tvMessage = view.findViewById(R.id.tv_message);
        SimpleViewSwitcher progressBar = view.findViewById(R.id.progressBar);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        // 40 dp is converted to pixels for this screen's density, so the spinner keeps the same
        // physical size on every screen.
        progress.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context,40.0F),DisplayUtils.dpToPx(context,40.0F)));
        progress.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progress_header_bar));
        progressBar.setView(progress);
        setContentView(view);
    }

    /**
     * A null message falls back to "Loading..."; the outer guard skips everything when the layout
     * has no tv_message view.
     */
    public void setMessage(String message) {
        if (tvMessage != null) {
            if (message != null)
                tvMessage.setText(message);
            else
                tvMessage.setText("Loading...");
        }
    }


}
