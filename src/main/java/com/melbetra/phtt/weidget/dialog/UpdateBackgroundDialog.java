/*
 * A bottom sheet with a change-background option and a cancel option. Change calls callBack with 1
 * only for users whose is_guest is not 1, and dismisses in every case. Cancel only dismisses.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

public class UpdateBackgroundDialog extends Dialog {
    private Activity activity;
    private CallBack callBack;

    /**
     * Delegates to the themed constructor, stores the callback and then builds the views. The
     * two-argument constructor alone builds no views.
     */
    public UpdateBackgroundDialog(Context context, CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callBack = callBack;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_upload_background, null);
        view.findViewById(R.id.tv_dialog_change_background_image).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Guests are not reported to the caller; the sheet simply closes.
            if (UserUtils.getUser(context).is_guest != 1) {
                callBack.callBack(1);
            }
            dismiss();
        });
        view.findViewById(R.id.tv_dialog_post_type_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width, anchored to the bottom edge.
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface CallBack {
        void callBack(int type);
    }

    /**
     * Sets only the theme; no content or callback is attached.
     */
    public UpdateBackgroundDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
