/*
 * Shows the reward for the current check-in day of a seven-day cycle, with no network call. The
 * constructor turns sign_number into a day, picks that entry of sign_list, loads its image with
 * Glide and writes a "You got" line with the value in color. The button tells the optional
 * listener and then dismisses. The back key and outside touches do not cancel it, and it is
 * six-sevenths of the screen wide.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.DailyCheckEntity;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import app.api.RemoteApi;

public class DailyCheckSuccessDialog extends Dialog {
    ImageView img_reward;
    TextView tip_tv;
    private RemoteApi centerModel;
    private BaseActivity context;
    private DailyCheckListEntity entity;

    /**
     * Optional. Its closeDialog is called when the button is pressed, before dismiss.
     */
    private OnItemListener listener;

    public DailyCheckSuccessDialog(@NonNull BaseActivity context, DailyCheckListEntity entity) {
        this(context, entity, R.style.SelectDialog);

    }

    public DailyCheckSuccessDialog(@NonNull BaseActivity context, DailyCheckListEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        centerModel = new RemoteApi();

        // initViews reads entity.sign_number_label first, so entity must be non-null here.
        initViews();
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_check_daily_success, null);
        tip_tv = view.findViewById(R.id.tip_tv);
        tip_tv.setText(entity.sign_number_label);
        img_reward = view.findViewById(R.id.img_reward);
        view.findViewById(R.id.btn_check).setOnClickListener(v -> {
            if (listener != null) {
                listener.closeDialog();
            }
            dismiss();
        });

        if (entity == null) {
            return;
        }
        if (entity.sign_list != null) {
            // Truncates sign_number to a whole day, e.g. 3.7 becomes 3.
            int current_day = Double.valueOf(entity.sign_number).intValue();
            // 最大7天
            if (current_day > 0 && current_day < 8) {
                // Days count from 1, so day 3 reads index 2. The list must hold at least
                // current_day entries.
                DailyCheckEntity data = entity.sign_list.get(current_day - 1);
                if (data != null) {
                    Glide.with(context).load(data.image_url).into(img_reward);
                    showChat(tip_tv, data);
                }

            }
        }

        // Reached whenever entity is non-null. A day out of range still shows the dialog, with
        // only the label from sign_number_label and the layout's image.
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = (DisplayUtils.getScreenWidth(context)) * 6 / 7;    //宽度设置为屏幕的6/7
            window.setAttributes(p);     //设置生效
        }
    }

    /**
     * Builds "You got <value> <title>" and colors only the value. Example: value "5" and title
     * "coins" give "You got 5 coins", with the span over index 8 to 9, the "5".
     */
    private void showChat(TextView content, DailyCheckEntity data) {
        SpannableString spannable = new SpannableString("You got " + data.value + " " + data.title);
        int end_index = data.value.length();
        // A null value throws at the length call.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFA830"));

        // highlight the reward value that follows "You got "
        spannable.setSpan(foregroundColorSpan, 8, 8 + end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannable);
    }


    public interface OnItemListener {
        void closeDialog();
    }


    @Override
    public void onDetachedFromWindow() {
        // Calls dismiss whenever the dialog's window detaches.
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public DailyCheckSuccessDialog setListener(OnItemListener listener) {
        this.listener = listener;
        return this;
    }
}
