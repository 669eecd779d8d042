/*
 * A bottom action sheet with one action row and one cancel row. Tapping the action row calls the
 * ItemListener given to the constructor and then dismisses; cancel only dismisses. The window is
 * set to the width from DisplayUtils.getScreenWidth and to bottom gravity.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class SelectImageDialog extends Dialog {

    /**
     * Fixed at construction, with no setter. It may be null, in which case the action row just
     * closes the sheet.
     */
    private ItemListener listener;

    public SelectImageDialog(Context context, ItemListener listener) {
        this(context, listener, R.style.ActionSheetDialogStyle);
    }

    public SelectImageDialog(Context context, ItemListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_select_image, null);
        View selectImageTv = view.findViewById(R.id.select_image_tv);
        // The listener runs before dismiss, so it is called while the sheet is still showing.
        selectImageTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.click();
            }
            dismiss();
        });
        View cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(v -> dismiss());
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Shows only when not already visible, so repeated calls do nothing.
     */
    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }


    public interface ItemListener {
        void click();
    }
}
