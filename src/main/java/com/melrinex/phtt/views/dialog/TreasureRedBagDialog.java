/*
 * Shows a modal card for a red bag from a broadcast, built from the sender's avatar, name,
 * comment, bag image and grab state in a BroadReceiveEntity. The constructor fills every view,
 * labels the action button by grab state, and may start a countdown that hides the button until
 * the bag's start time is reached. The action button and the close icon both stop the countdown
 * first and then call the listener's rightClick or leftClick. Back presses and outside touches are
 * ignored, so only the listener can close the card. The timer is also stopped when the dialog
 * leaves its window.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import app.channel.api.ChannelApi;

public class TreasureRedBagDialog extends Dialog {

    public DialogClickListener listener;
    private FrescoImageView avatar_img;
    private TextView user_name;
    private TextView times_tv;
    private TextView open_tip, ben_open;
    private BaseActivity context;
    private ChannelApi model;
    private TextView message_tv;
    private BroadReceiveEntity entity;
    /**
     * Held in a field so the button handlers and onDetachedFromWindow can cancel the running
     * countdown.
     */
    private CountDownTimer countDownTimer;

    public TreasureRedBagDialog(BaseActivity context, BroadReceiveEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }

    public TreasureRedBagDialog(BaseActivity context, BroadReceiveEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        model = new ChannelApi();
        initViews();
    }

    /**
     * Takes endTime in epoch milliseconds and counts down only the capped part. With endTime 25000
     * ms ahead, showTime is 10000, so the button comes back after ten seconds. With 4000 ms ahead,
     * the full 4000 is counted.
     */
    private void initTimes(long endTime) {
        long timeCountDown = endTime - DateUtils.getCurrentTimeMillis();
        // Count down for at most 10 seconds
        long showTime = timeCountDown > 10000 ? 10000 : timeCountDown;
        if (showTime > 0) {
            ben_open.setVisibility(View.INVISIBLE);
            // Sets the first value at once, because the timer's first tick only rewrites the text.
            times_tv.setText(DateUtils.formatMsSpaced(showTime));
            times_tv.setVisibility(View.VISIBLE);
            // Ticks once per second. Each tick formats the remaining milliseconds, and onFinish
            // swaps the countdown text back for the button.
            countDownTimer = new CountDownTimer(showTime, 1000) {
                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    times_tv.setVisibility(View.INVISIBLE);
                    ben_open.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (times_tv != null) {
                        times_tv.setText(DateUtils.formatMsSpaced(millisUntilFinished));
                    }
                }
            }.start();
        } else {
            ben_open.setVisibility(View.VISIBLE);
            times_tv.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        View convertView = View.inflate(getContext(), R.layout.layout_golab_treasure_red_bag, null);
        // The bag image is set only when a non-empty URI is given; otherwise the image from the
        // layout stays.
        if (entity != null && !TextUtils.isEmpty(entity.bag_img)) {
            FrescoImageView img_box = convertView.findViewById(R.id.img_box);
            img_box.setImageUri(entity.bag_img);
        }

        ben_open = convertView.findViewById(R.id.ben_open);
        open_tip = convertView.findViewById(R.id.open_tip);
        // Every grab state shares this one handler. The listener tells OPEN, See Results and END
        // apart by its own means, since only rightClick is called.
        ben_open.setOnClickListener(view -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (listener != null) {
                listener.rightClick();
            }
        });
        // is_grab 0 gives the highlighted OPEN style and 1 gives See Results. Any other value,
        // such as 2 or -1, falls through to END.
        if (entity.is_grab == 0) {
            ben_open.setText("OPEN");
            ben_open.setTextColor(context.getResources().getColor(R.color.c_ff));
            ben_open.setBackgroundResource(R.drawable.bg_pick_60);
        } else if (entity.is_grab == 1) {
            ben_open.setText("See Results");
            ben_open.setTextColor(context.getResources().getColor(R.color.c_34));
            ben_open.setBackgroundResource(R.drawable.bg_f2_60);
        } else {
            ben_open.setText("END");
            ben_open.setTextColor(context.getResources().getColor(R.color.c_34));
            ben_open.setBackgroundResource(R.drawable.bg_f2_60);
        }

        // Cancelling and nulling the timer before calling the listener stops later ticks from
        // touching views that are closing.
        convertView.findViewById(R.id.img_close).setOnClickListener(view -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (listener != null) {
                listener.leftClick();
            }
        });
        avatar_img = convertView.findViewById(R.id.avatar_img);
        avatar_img.setImageUri(entity.sender_avatar);
        user_name = convertView.findViewById(R.id.user_name);
        user_name.setText(entity.sender_name);
        message_tv = convertView.findViewById(R.id.message_tv);
        // INVISIBLE rather than GONE keeps the message's space in the layout when there is no
        // comment.
        if (TextUtils.isEmpty(entity.comment)) {
            message_tv.setVisibility(View.INVISIBLE);
        } else {
            message_tv.setText(entity.comment);
            message_tv.setVisibility(View.VISIBLE);
        }
        times_tv = convertView.findViewById(R.id.times_tv);

        if (entity != null) {
            // start_time is in seconds and is scaled to milliseconds to match
            // DateUtils.getCurrentTimeMillis. The 1000L literal makes the product a long, so large
            // second values do not overflow int.
            initTimes(entity.start_time * 1000L);
        }

        setContentView(convertView);

        // Together these block both outside touches and the back key.
        setCanceled(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Four fifths of the screen width; a 1080 px screen gives 864 px.
            layoutParams.width = (DisplayUtils.getScreenWidth(context) * 4) / 5;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dismiss();
    }

    /**
     * Returns this so calls can be chained before showDialog.
     */
    public TreasureRedBagDialog setCanceled(boolean isCanceled) {
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public TreasureRedBagDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * 展示
     */
    public void showDialog() {
        // Guards against calling show on a dialog that is already visible.
        if (!isShowing()) {
            show();
        }
    }


    /**
     * The listener field is also public; either way it must be set before a button is pressed, or
     * the clicks only stop the timer.
     */
    public TreasureRedBagDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

}
