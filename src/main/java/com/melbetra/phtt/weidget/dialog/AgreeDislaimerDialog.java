/*
 * Dialog showing the live-cast rules layout that reports agreement through a DialogClickListener.
 * The agree button calls the listener's rightClick when one is set, then closes the dialog. The
 * chainable setters decide whether outside touches or the back key can also close it.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class AgreeDislaimerDialog extends Dialog {

    private Context context;

    public AgreeDislaimerDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public AgreeDislaimerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_live_cast_rule, null);
        view.findViewById(R.id.agree_btn).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.rightClick();
            }
            // Dismissal happens even when no listener is set, so pressing agree always closes the
            // dialog.
            AgreeDislaimerDialog.this.dismiss();
        });
        setContentView(view);

        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is four fifths of the screen: on a 1080-pixel screen, 1080 * 4 / 5 = 864.
            // Height and gravity are left unchanged.
            params.width = (ScreenUtils.getScreenWidth(context)) * 4 / 5;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public AgreeDislaimerDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public AgreeDislaimerDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        // Blocks outside touches and the back key, so the agree button or a dismiss call is the
        // only way out.
        setCancelable(false);
        return this;
    }

    public DialogClickListener listener;

    public AgreeDislaimerDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
