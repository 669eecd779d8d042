/*
 * Bottom sheet with three choices and a cancel button. Each choice reports a fixed code to the
 * CallBack and closes the sheet: male 0, female 1, transgender 2. Cancel closes the sheet with no
 * callback.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class SexDialog extends Dialog {

    private CallBack callBack;
    private Activity activity;

    /**
     * Only this constructor inflates the layout and wires the buttons. callBack must be non-null,
     * since the choice handlers call it without a check.
     */
    public SexDialog(Context context, CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callBack = callBack;
        initView(context);
    }

    public SexDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_sex_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.tv_male).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(0);
            dismiss();
        });
        view.findViewById(R.id.tv_female).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(1);
            dismiss();
        });
        view.findViewById(R.id.tv_transgender).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(2);
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Spans the full screen width and sits on the bottom edge; the layout decides the
            // height.
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Guarded so a repeated call while the sheet is visible does not show it again.
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public interface CallBack {
        void callBack(int position);
    }
}
