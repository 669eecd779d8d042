/*
 * Shows a full-width bottom sheet with one of two rule layouts, chosen by type; touches outside
 * the sheet don't close it, so only the close icon or the back key do.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class RuleBottomDialog extends Dialog {
    private int type;

    public RuleBottomDialog(Context context, int type) {
        super(context, R.style.ActionSheetDialogStyle);
        this.type = type;
        initView(context);
    }

    /**
     * type 1 shows the fan lottery rules; 0 and every other value show the lucky wheel rules.
     */
    private void initView(Context context) {

        View view = null;
        if (type == 0) {
            view = View.inflate(context, R.layout.dialog_lucky_wheel_rule, null);
        } else if (type == 1) {
            view = View.inflate(context, R.layout.dialog_fan_lottery_rule, null);
        } else {
            view = View.inflate(context, R.layout.dialog_lucky_wheel_rule, null);
        }

        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            dismiss();
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is set; the height keeps the window's current value.
            lp.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Calls show() only when the sheet is not already showing.
     */
    public void showDialog() {
        if (!this.isShowing())
            show();
    }


    /**
     * Callback shape that pairs a list position with a ContactEntity.
     */
    public interface ItemListener {
        void click(int position, ContactEntity entity);
    }
}
