/*
 * Offers a bottom sheet for picking a gender, with male, female, transgender and cancel options. A
 * pick is reported to the caller as an int code through CallBack, and the sheet is then dismissed.
 * Cancel only dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class SexDialog extends Dialog {
    private Activity activity;
    private CallBack callBack;
    public interface CallBack{
        void callBack(int value);
    }
    /**
     * The callback is stored before initView wires the clicks, and the handlers call it without a
     * null check, so callBack must not be null.
     */
    public SexDialog(Context context,CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callBack = callBack;
        initView(context);
    }

    /**
     * On its own, this constructor only applies the theme and sets no content view. The CallBack
     * constructor is the one that builds the layout.
     */
    public SexDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_sex_layout, null);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.tv_male).setOnClickListener(v -> {
            // Codes are 0 for male, 1 for female and 2 for transgender. The callback runs before
            // dismiss, so the caller receives the value while the sheet is still open.
            callBack.callBack(0);
            dismiss();
        });
        view.findViewById(R.id.tv_female).setOnClickListener(v -> {
            callBack.callBack(1);
            dismiss();
        });
        view.findViewById(R.id.tv_transgender).setOnClickListener(v -> {
            callBack.callBack(2);
            dismiss();
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context); // 宽度占满屏幕宽度
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }
    public void showDialog() {
        if (!isShowing()) show();
    }
}
