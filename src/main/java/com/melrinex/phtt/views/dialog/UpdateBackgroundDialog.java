/*
 * Shows a full-width bottom sheet with a change-background item and a cancel item. The
 * two-argument constructor sets the action-sheet theme, stores the callback and then builds the
 * view. Tapping the change item reports position 1 through the callback, but only when the stored
 * user is not a guest. Either item dismisses the sheet.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class UpdateBackgroundDialog extends Dialog {

    private Activity activity;

    /**
     * @param context     上下文
     * @param callBack    回调
     */
    public UpdateBackgroundDialog(@NonNull Context context, CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        // The callback is read inside the click lambda at tap time and is called without a null
        // check, so a non-null callback is needed before the change item is tapped.
        this.callBack = callBack;
        initView(context);
    }

    private CallBack callBack;

    private void initView(Context context) {

        View view = View.inflate(context, R.layout.dialog_upload_background, null);

        view.findViewById(R.id.tv_dialog_change_background_image).setOnClickListener(v -> {
            // Guests (is_guest equal to 1) get no callback, but the sheet still closes.
            if (UserPrefs.getUserInfo(context).is_guest != 1) {
                callBack.callBack(1);
            }
            dismiss();

        });
        view.findViewById(R.id.tv_dialog_post_type_cancel).setOnClickListener(v -> dismiss());

        setContentView(view);
        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Spans the full screen width and is pinned to the bottom, matching the action-sheet
            // style.
            params.width = DisplayUtils.getScreenWidth(context);
            win.setAttributes(params);
            win.setGravity(Gravity.BOTTOM);
        }

    }

    public interface CallBack {
        /**
         * 回调UI
         *
         * @param position 位置
         */
        void callBack(int position);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * On its own, this constructor builds no view and sets no callback; only the two-argument
     * constructor adds the content.
     */
    public UpdateBackgroundDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
