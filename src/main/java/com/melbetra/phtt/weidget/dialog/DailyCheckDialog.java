/*
 * A centred prompt for the daily check-in. showDialog logs a show event, fills the title, the
 * button label and a styled message from a CheckDisplayEntity, and shows the dialog. Tapping the
 * check button logs a click, opens DailyCheckActivity and dismisses. Only the one-argument
 * constructor inflates the layout and sets the views, so showDialog expects the dialog to have
 * been built through it.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.bean.CheckDisplayEntity;
import com.melrinex.phtt.views.CustomTypefaceSpan;
import com.melrinex.phtt.views.TypefaceHelper;
import com.melbetra.phtt.ui.check.DailyCheckActivity;
import com.melrinex.phtt.utils.EventTracker2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class DailyCheckDialog extends Dialog {
    private TextView titleTv;
    private TextView leftTv;
    private TextView valueTv;
    private TextView checkTv;
    private TextView rightTv;

    public DailyCheckDialog(Context context) {
        this(context, R.style.SelectDialog);
        initView(context);
    }

    public DailyCheckDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_daily_check, null);
        titleTv = rootView.findViewById(R.id.tv_title);
        valueTv = rootView.findViewById(R.id.tv_value);
        checkTv = rootView.findViewById(R.id.tv_check);
        leftTv = rootView.findViewById(R.id.tv_left);
        rightTv = rootView.findViewById(R.id.tv_right);
        rootView.findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                EventTracker2.trackCheckClick();
                Intent intent = new Intent(context, DailyCheckActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    public DailyCheckDialog showDialog(CheckDisplayEntity checkDisplayEntity) {
        // The show event is logged on every call, even when the entity is null or the dialog is
        // already showing.
        EventTracker2.trackCheckShow();
        if (checkDisplayEntity != null) {
            titleTv.setText(checkDisplayEntity.title);
            checkTv.setText(checkDisplayEntity.button);
            // The message is the three parts joined by single spaces; the middle part, content, is
            // the one emphasised below.
            String value = checkDisplayEntity.content_1 + " " +
                    checkDisplayEntity.content + " " +
                    checkDisplayEntity.content_3;

            SpannableString firstSs = new SpannableString(value);
            // End index of the content part. For content_1 "Get", content "50" and content_3
            // "coins", value is "Get 50 coins" (12 chars) and lastLength is 4 + 2 = 6.
            int lastLength = (checkDisplayEntity.content_1 + " ").length() + checkDisplayEntity.content.length();
            // Regular Arial covers the whole string, 0 to 12 in the example. Bold then covers 3 to
            // 6, the space before "50" and "50" itself. The 1.7x size covers 4 to 6, just "50".
            firstSs.setSpan(new CustomTypefaceSpan(value, TypefaceHelper.get(getContext(), "fonts/Arial.ttf")), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            firstSs.setSpan(new CustomTypefaceSpan(value, TypefaceHelper.get(getContext(), "fonts/ArialBold.ttf")), checkDisplayEntity.content_1.length(), lastLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            firstSs.setSpan(new RelativeSizeSpan(1.7f), (checkDisplayEntity.content_1 + " ").length(), lastLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            leftTv.setText(firstSs);
        }
        if (!this.isShowing()) {
            show();
        }
        return this;
    }
}
