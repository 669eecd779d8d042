/*
 * Shows a full-width bottom sheet with three actions. The moment button opens the publish screen
 * with argument 1. The live picture button calls an optional callback. The close button only
 * dismisses. Every action dismisses the dialog after its work.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.frame.publish.PublishMainActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * The buttons are wired in the constructor, but the callback is read only when clicked, so
 * setCallBack can be called after construction.
 */
public class PostBottomDialog2 extends Dialog {
    /**
     * May stay null; the live picture button then only dismisses.
     */
    private CallBack callBack;

    public PostBottomDialog2(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public PostBottomDialog2(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public PostBottomDialog2 setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_bottom_post2, null);

        // The publish screen is started before dismiss, using the dialog's context.
        view.findViewById(R.id.btn_moment).setOnClickListener(v -> {
            PublishMainActivity.start(context,1);
            dismiss();
        });
        // The callback runs before dismiss; a null callback is skipped.
        view.findViewById(R.id.btn_livepic).setOnClickListener(v -> {
            if(callBack!=null){
            this.callBack.callBack();
            }
            dismiss();
        });

        //取消按钮
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            //点击取消按钮，取消并消失dialog弹窗
            dismiss();
        });

        setContentView(view);
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            // Bottom gravity plus full screen width makes the dialog sit along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Does nothing if the sheet is already visible.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }

    /**
     * Implemented by the caller to handle the live picture choice.
     */
    public interface CallBack {
        void callBack();
    }
}
