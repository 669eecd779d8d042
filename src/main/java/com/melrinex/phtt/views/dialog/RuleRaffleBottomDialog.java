/*
 * Shows the raffle rules as a bottom sheet at full screen width and four fifths of the screen
 * height; the close icon or back closes it, touches outside do not.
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

public class RuleRaffleBottomDialog extends Dialog {

    public RuleRaffleBottomDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    private void initView(Context context) {

        View view;
        view = View.inflate(context, R.layout.dialog_raffle_rule, null);

        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            dismiss();
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            // For example, a 1920 px tall screen gives 1536 px.
            lp.height = DisplayUtils.getScreenHeight(context) * 4 / 5;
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
