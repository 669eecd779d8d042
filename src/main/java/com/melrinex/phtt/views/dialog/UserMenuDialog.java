/*
 * Shows a full-width bottom menu with report, block and cancel items. Report calls back with 1 and
 * block calls back with 2, each then dismissing; cancel only dismisses.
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
import com.ganhigh.melrinex.R;

public class UserMenuDialog extends Dialog {

    private Activity activity;

    public UserMenuDialog(@NonNull Activity activity, Callback callback) {
        this(activity, R.style.ActionSheetDialogStyle);
        // The fields are set before initView, and the click lambdas read callback when tapped.
        this.activity = activity;
        this.callback = callback;
        initView(activity);
    }

    private Callback callback;


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_user_menu_layout, null);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            //Report
            callback.callBack(1);
            dismiss();
        });

        view.findViewById(R.id.tv_block).setOnClickListener(v -> {
            //Block
            callback.callBack(2);
            dismiss();
        });


        setContentView(view);
        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Full screen width and bottom gravity make the dialog sit as a sheet along the lower
            // edge.
            params.width = DisplayUtils.getScreenWidth(context);
            win.setAttributes(params);
            win.setGravity(Gravity.BOTTOM);
        }

    }


    public interface Callback {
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
     * Builds no view and sets no callback; the content comes from the Activity constructor.
     */
    public UserMenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
