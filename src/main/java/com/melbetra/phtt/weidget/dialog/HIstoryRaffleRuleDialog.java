/*
 * Shows a centred dialog with the fixed raffle rules layout at 80% of screen width, closed by its
 * got button. showDialog shows it only when it is not already showing, so repeated calls keep one
 * copy on screen.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class HIstoryRaffleRuleDialog extends Dialog {
    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }


    private BaseActivity context;

    public HIstoryRaffleRuleDialog(BaseActivity context) {
        super(context, R.style.SelectDialog);
        this.context = context;
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View contentView = View.inflate(context, R.layout.dialog_raffle_room_rule, null);
        contentView.findViewById(R.id.got_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            this.dismiss();
        });
        //将布局设置给Dialog
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer math: a 1080-pixel screen gives 864.
            lp.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        }
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

}
