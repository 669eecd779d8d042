/*
 * Bottom sheet offering to save an image. The save button closes the sheet and then reports item 0
 * to an AudienceClickListener, while cancel only closes it.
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

import listener.AudienceClickListener;

public class ImageSaveDialog extends Dialog {

    /**
     * Read when save is tapped, so it can be set after construction. If it is null, save only
     * closes the sheet.
     */
    private AudienceClickListener listener;

    public ImageSaveDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public ImageSaveDialog(Context context, int style) {
        //自定义样式
        super(context, style);
        initView(context);
    }

    private void initView(Context context) {
        //获取布局
        View customView = View.inflate(context, R.layout.dialog_save_pic_layout, null);
        //初始化弹框

        customView.findViewById(R.id.tv_save).setOnClickListener((v -> {
            // Dismisses before calling the listener.
            dismiss();
            if (listener != null) {
                listener.onItemClick(0);
            }
        }));
        customView.findViewById(R.id.tv_cancel).setOnClickListener((v -> dismiss()));
        setContentView(customView);
        //window获取dialog对话框
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 宽度充满屏幕
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns this, so setListener can be chained after showing.
     */
    public ImageSaveDialog showDialog() {
        if (!isShowing())
            this.show();
        return this;
    }

    public void setListener(AudienceClickListener listener) {
        this.listener = listener;
    }
}
