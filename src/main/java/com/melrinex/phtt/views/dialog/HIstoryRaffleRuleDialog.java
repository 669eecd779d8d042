/*
 * Shows the static dialog_raffle_room_rule layout in a centred dialog at 80% of screen width, and
 * got_tv closes it. showDialog shows it only when it is not already showing, so repeated calls do
 * not stack.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class HIstoryRaffleRuleDialog extends Dialog {
    private BaseActivity context;

    public HIstoryRaffleRuleDialog(BaseActivity context) {
        super(context, R.style.SelectDialog);
        this.context = context;
        initView(context);
    }


    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_raffle_room_rule, null);
        view.findViewById(R.id.got_tv).setOnClickListener(v -> dismiss());
        setContentView(view);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide screen gives 864 px.
            lp.width = (DisplayUtils.getScreenWidth(context) * 8) / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }
}
