/*
 * Shows a rules sheet at four-fifths of the screen width whose only control is a close text that
 * dismisses it. Callers decide how it can be cancelled: setCanceled toggles only outside-touch
 * dismissal, and setForceShow also blocks the back key.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class TournamentRuleDialog extends Dialog {
    private Context context;
    public DialogClickListener listener;

    public TournamentRuleDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TournamentRuleDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public TournamentRuleDialog setCanceled(boolean status) {
        // Only outside touches are affected. The back key still cancels unless setForceShow is
        // called.
        this.setCanceledOnTouchOutside(status);
        return this;
    }

    public TournamentRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_rule_tournament, null);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());

        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // Integer math on a 1000-pixel screen gives 1000 * 4 / 5 = 800 pixels.
            wl.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(wl);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public TournamentRuleDialog setForceShow() {
        // Unlike the constructor, which leaves both cancel paths at the Dialog defaults, this
        // turns off both of them.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
