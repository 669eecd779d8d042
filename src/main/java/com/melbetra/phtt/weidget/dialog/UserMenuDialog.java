/*
 * Shows a full-width bottom sheet with cancel, report and block actions. The Activity constructor
 * inflates the layout and stores the callback. Report passes 1 and block passes 2 to that callback
 * before the dialog closes, and every tap is sent to Tracker first.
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

public class UserMenuDialog extends Dialog {
    private Activity activity;

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    private Callback callback;

    /**
     * Chains to the theme constructor first so the dialog has the action-sheet style before
     * initView sets its content. The callback must be non-null, because the report and block taps
     * call it without a check.
     */
    public UserMenuDialog(Activity context, Callback callback) {
        this(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.callback = callback;
        initView(context);
    }

    /**
     * Used on its own, this constructor skips initView, so the dialog has no content and no
     * callback.
     */
    public UserMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_user_menu_layout, null);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        rootView.findViewById(R.id.tv_report).setOnClickListener(v -> {
            Tracker.onClick(v);
            callback.callBack(1);
            dismiss();
        });
        rootView.findViewById(R.id.tv_block).setOnClickListener(v -> {
            Tracker.onClick(v);
            callback.callBack(2);
            dismiss();
        });
        setContentView(rootView);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width plus bottom gravity makes the sheet span the bottom edge.
            params.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    public interface Callback {
        void callBack(int type);
    }
}
