/*
 * Shows the reward for the current check-in day, with no network call. The constructor turns
 * sign_number into a day, picks that entry of sign_list, and fills the title, a reward image
 * loaded by Glide, and a "You got" line with the value in color. The single button only dismisses
 * it. The back key and outside touches do not cancel it, and it is six-sevenths of the screen
 * wide.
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

public class DailyCheckMatchSuccessDialog extends Dialog {
    ImageView img_reward;
    TextView tip_tv;
    TextView title_tv;
    private RemoteApi centerModel;
    private BaseActivity context;
    private DailyCheckListEntity entity;

    public DailyCheckMatchSuccessDialog(@NonNull BaseActivity context, DailyCheckListEntity entity) {
        this(context, entity, R.style.SelectDialog);

    }

    public DailyCheckMatchSuccessDialog(@NonNull BaseActivity context, DailyCheckListEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        centerModel = new RemoteApi();

        initViews();
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_check_daily_success_match, null);
        tip_tv = view.findViewById(R.id.tip_tv);
        title_tv = view.findViewById(R.id.title_tv);
        tip_tv.setText(entity.sign_number_label);
        img_reward = view.findViewById(R.id.img_reward);
        view.findViewById(R.id.btn_check).setOnClickListener(v -> {
            dismiss();
        });

        if (entity == null) {
            return;
        }
        if (entity.sign_list != null) {
            // Truncates sign_number to a whole day, e.g. 3.7 becomes 3.
            int current_day = Double.valueOf(entity.sign_number).intValue();
            // Only days 1 to 9 fill the title, image and line. Any other day leaves them as in the
            // layout, but the dialog is still set up and shown.
            if (current_day > 0 && current_day < 10) {
                // The day is used as the index as it is, so day 3 reads sign_list.get(3). The list
                // must hold more than current_day entries, or get throws.
                DailyCheckEntity data = entity.sign_list.get(current_day);
                if (data != null) {
                    title_tv.setText(data.day_str);
                    // Glide loads the image into img_reward asynchronously, tied to the activity's
                    // lifecycle.
                    Glide.with(context).load(data.image_url).into(img_reward);
                    showChat(tip_tv, data);
                }

            }
        }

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
     * Builds "You got <value> <title>" and colors only the value. Example: value "50" and title
     * "coins" give "You got 50 coins", and the span covers indices 8 to 10, the text "50".
     */
    private void showChat(TextView content, DailyCheckEntity data) {
        SpannableString spannable = new SpannableString("You got " + data.value + " " + data.title);
        int end_index = data.value.length();
        // A null value would become "null" in the text, but it throws at the length call before
        // that.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FEC22D"));

        // highlight the reward value that follows "You got "
        spannable.setSpan(foregroundColorSpan, 8, 8 + end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannable);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
