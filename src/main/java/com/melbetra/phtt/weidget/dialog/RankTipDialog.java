/*
 * Shows a rank info dialog whose text line reports when the ranking was last updated, using the
 * time string passed to the constructor.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class RankTipDialog extends Dialog {

    private Context context;
    private String updateTime;
    public DialogClickListener listener;

    public RankTipDialog(Context context, String updateTime) {
        this(context, updateTime,R.style.SelectDialog);
    }
    public RankTipDialog(Context context, String  time, int themeResId) {
        super(context, themeResId);
        // updateTime must be set before initViews runs, because that method formats it into the
        // label.
        this.updateTime = time;
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_rank_tip, null);
        TextView updateTv = view.findViewById(R.id.update_tv);
        // For example, a time of 12:00 shows "Last Updated: 12:00", and a null time is formatted
        // as the text null.
        updateTv.setText(String.format("Last Updated: %s",updateTime));
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is five sixths of the screen; for example, a 1080 px screen gives 900 px.
            params.width = ScreenUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Also closes the dialog whenever its window is detached.
        super.onDetachedFromWindow();
        this.dismiss();
    }

    /**
     * Affects only outside taps; the back key still closes the dialog unless setForceShow is
     * called.
     */
    public RankTipDialog setCanceled(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }

    public RankTipDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public RankTipDialog setListener(DialogClickListener list) {
        this.listener = list;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
