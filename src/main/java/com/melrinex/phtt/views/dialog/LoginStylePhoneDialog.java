/*
 * Full-width bottom sheet with three sign-in buttons that report codes 1, 2 and 3 to an
 * ItemListener and then close the sheet. The listener is set after construction through the
 * chainable setListener; with none set, a tap only closes the sheet.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class LoginStylePhoneDialog extends Dialog  {
    private ItemListener itemListener;

    public LoginStylePhoneDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_login_style_regin, null);
        view.findViewById(R.id.btn_facebook).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(1);
            }
            // Dismiss runs after the callback, so the sheet is still showing while the listener
            // runs.
            dismiss();
        });

        view.findViewById(R.id.btn_gmail).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(2);
            }
            dismiss();
        });

        view.findViewById(R.id.btn_guest).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(3);
            }
            dismiss();
        });

        this.setContentView(view);
        // Width is set to the full screen width and gravity to bottom, so the sheet spans the
        // screen along its lower edge.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            lp.width = width;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    public void showDialog(){
        // A second call while the sheet is visible is ignored.
        if (!isShowing()){
            show();
        }
    }

    public LoginStylePhoneDialog setListener(ItemListener listener){
        this.itemListener = listener;
        return this;
    }

    public interface ItemListener{
        void click(int id);
    }

}
