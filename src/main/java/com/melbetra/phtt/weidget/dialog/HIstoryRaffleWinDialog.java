/*
 * Shows a centred dialog for a won prize from a PrizeEntity: its image, its times count and a
 * "title * times" line, plus a tip shown only for type "6". It is 90% of screen width and closed
 * by its got button, and showDialog avoids showing it twice.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.PrizeEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class HIstoryRaffleWinDialog extends Dialog {
    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }


    private BaseActivity context;
    /**
     * Read during construction, so it must not be null.
     */
    private PrizeEntity entity;


    public HIstoryRaffleWinDialog(BaseActivity context, PrizeEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View contentView = View.inflate(context, R.layout.dialog_room_rafflle_won, null);
        TextView tv = contentView.findViewById(R.id.tv_point);
        tv.setText(String.valueOf(this.entity.times));
        FrescoImageView imgWin = contentView.findViewById(R.id.img_win);
        imgWin.setImageUri(this.entity.img);
        TextView prizeName = contentView.findViewById(R.id.prize_name);
        // %d needs times to be an integer type; title "Ring" with times 3 gives "Ring * 3".
        prizeName.setText(String.format("%s * %d", this.entity.title, this.entity.times));
        // The tip is hidden for a null or empty type and for any type other than "6".
        if (!TextUtils.isEmpty(this.entity.type)){
            View tips = contentView.findViewById(R.id.tip_tp);
            if (this.entity.type.equals("6")){
                tips.setVisibility(View.VISIBLE);
            }else{
                tips.setVisibility(View.GONE);
            }
        }else{
            contentView.findViewById(R.id.tip_tp).setVisibility(View.GONE);
        }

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
            // 90% width by integer math; a 1080-pixel screen gives 972.
            lp.width = ScreenUtils.getScreenWidth(context) * 9 / 10;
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
