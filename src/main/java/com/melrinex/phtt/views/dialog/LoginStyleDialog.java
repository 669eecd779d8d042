/*
 * Full-width bottom sheet offering two login methods and privacy and terms links, each reported to
 * an ItemListener as a numeric code. Codes 1 and 2 close the sheet after the callback, while codes
 * 3 and 4 leave it open. The listener is assigned after construction through the chainable
 * setListener. Before that, taps send nothing, though codes 1 and 2 still close the sheet.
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

public class LoginStyleDialog extends Dialog {
    private ItemListener itemListener;

    public LoginStyleDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_login_style, null);
        view.findViewById(R.id.btn_sms).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(1);
            }
            dismiss();
        });

        view.findViewById(R.id.btn_email).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(2);
            }
            dismiss();
        });

        // No dismiss for codes 3 and 4, so the sheet remains after the listener returns.
        view.findViewById(R.id.tv_privacy).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(3);
            }
        });
        view.findViewById(R.id.tv_terms).setOnClickListener(v -> {
            if (itemListener != null){
                itemListener.click(4);
            }
        });

        this.setContentView(view);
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
        // A call while the sheet is already visible does nothing.
        if (!isShowing()){
            show();
        }
    }

    public LoginStyleDialog setListener(ItemListener listener){
        this.itemListener = listener;
        return this;
    }

    public interface ItemListener{
        void click(int id);
    }
}
