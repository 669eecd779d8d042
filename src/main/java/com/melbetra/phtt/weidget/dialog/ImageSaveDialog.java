/*
 * Shows a full-width sheet pinned to the bottom of the screen with a save action and a cancel
 * action. Save closes the sheet and then reports index 0 to the listener set through setListener,
 * while cancel only closes it. The view is built once in the constructor, so the listener can be
 * set at any point before the user taps.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.ItemClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class ImageSaveDialog extends Dialog {
    private ItemClickListener listener;

    public ImageSaveDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public ImageSaveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_save_pic_layout, null);
        // The sheet is dismissed before the callback runs. A null listener means the tap only
        // closes the sheet.
        rootView.findViewById(R.id.tv_save).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (listener != null) {
                listener.onItemClick(0);
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the sheet only when it is not already showing, and returns the same instance so calls
     * can be chained.
     */
    public ImageSaveDialog showDialog() {
        if (!isShowing()) {
            show();
        }
        return this;
    }
}
