/*
 * Shows a full-width bottom sheet with three posting choices. Each choice reports a fixed integer
 * code to the CallBack passed to the constructor and then dismisses the sheet; the close icon only
 * dismisses it.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class PostBottomDialog extends Dialog {
    private CallBack callBack;

    /**
     * Only this constructor inflates the layout. The callback must be non-null, because the option
     * handlers call it without a check.
     */
    public PostBottomDialog(Context context, CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callBack = callBack;
        initView(context);
    }


    public PostBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_bottom_post, null);

        view.findViewById(R.id.ll_dialog_bottom_post_text).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The text row reports 4, the picture row 0 and the fun row 5; in each handler the
            // callback runs before dismiss, while the dialog is still showing.
            callBack.callBack(4);
            dismiss();
        });
        view.findViewById(R.id.ll_dialog_bottom_post_picture).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(0);
            dismiss();
        });
        view.findViewById(R.id.ll_dialog_bottom_post_fun).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(5);
            dismiss();
        });

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        //将布局设置给Dialog
        setContentView(view);

        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // Full screen width together with bottom gravity places the dialog along the lower
            // edge of the screen.
            lp.width = ScreenUtils.getScreenWidth(context);
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
        }

    }


    public void showDialog() {
        if (!isShowing()) show();
    }

    public interface CallBack {
        void callBack(int code);
    }
}
