/*
 * Shows a received treasure bag: the sender's avatar, name and optional message, the bag image,
 * and an action button. The button's text and style follow entity.is_grab. When the bag's start
 * time lies in the future, the button is hidden and a countdown takes its place until that time.
 * The button and the close image cancel the countdown and forward to the listener's rightClick and
 * leftClick. Neither click dismisses the dialog itself. Back and outside touches do not close it,
 * and when it is detached it stops the timer and dismisses itself.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class TreasureRedBagDialog extends Dialog {
    private BaseActivity context;
    private TextView ben_open, times_tv, user_name, open_tip, message_tv;
    public DialogClickListener listener;
    private CountDownTimer countDownTimer;
    private GemReceiveEntity entity;
    private FrescoImageView avatar_img;
    private LiveModel model;

    public TreasureRedBagDialog(@NonNull BaseActivity context, GemReceiveEntity gemReceiveEntity) {
        this(context, gemReceiveEntity, R.style.SelectDialog);
    }

    public TreasureRedBagDialog(@NonNull BaseActivity context, GemReceiveEntity gemReceiveEntity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = gemReceiveEntity;
        model = new LiveModel();
        initViews();
    }

    /**
     * start_time is in milliseconds, in the same unit as TimeUtils.getCurrentTime. If it lies
     * 90000 ms ahead, times is 90000 and the text updates every 1000 ms until it reaches zero.
     */
    private void initTimes(long start_time) {
        long times = start_time - TimeUtils.getCurrentTime();
        LogUtils.d("current:" + TimeUtils.getCurrentTime());
        LogUtils.d("zero:" + TimeUtils.getZeroTime());
        LogUtils.d("start_time:" + start_time);
        // A start time at or before now shows the button at once, with no timer.
        if (times > 0) {
            ben_open.setVisibility(View.INVISIBLE);
            times_tv.setText(TimeUtils.formatTime(times));
            times_tv.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(times, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (times_tv != null) {
                        times_tv.setText(TimeUtils.formatTime(millisUntilFinished));
                    }
                }

                @Override
                public void onFinish() {
                    // After the countdown ends, the text is hidden and the button is shown in its
                    // place.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    times_tv.setVisibility(View.INVISIBLE);
                    ben_open.setVisibility(View.VISIBLE);
                }
            };
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } else {
            ben_open.setVisibility(View.VISIBLE);
            times_tv.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_golab_treasure_red_bag, null);
        if (entity != null && !TextUtils.isEmpty(entity.bag_img)) {
            ((FrescoImageView) view.findViewById(R.id.img_box)).setImageUri(entity.bag_img);
        }
        ben_open = view.findViewById(R.id.ben_open);
        open_tip = view.findViewById(R.id.open_tip);
        // The timer is cancelled and cleared before the callback, so no later tick or finish
        // changes the views.
        ben_open.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (listener != null) {
                listener.rightClick();
            }
        });
        // 0 shows OPEN in the active style, 1 shows See Results, and any other value shows END;
        // the last two use the muted style.
        int is_grab = entity.is_grab;
        if (is_grab == 0) {
            ben_open.setText("OPEN");
            ben_open.setTextColor(context.getResources().getColor(R.color.c_ff));
            ben_open.setBackgroundResource(R.drawable.bg_pick_60);
        } else if (is_grab == 1) {
            ben_open.setText("See Results");
            ben_open.setTextColor(context.getResources().getColor(R.color.c_34));
            ben_open.setBackgroundResource(R.drawable.bg_f2_60);
        } else {
            ben_open.setText("END");
            ben_open.setTextColor(context.getResources().getColor(R.color.c_34));
            ben_open.setBackgroundResource(R.drawable.bg_f2_60);
        }

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (listener != null) {
                listener.leftClick();
            }
        });
        avatar_img = view.findViewById(R.id.avatar_img);
        avatar_img.setImageUri(entity.sender_avatar);
        user_name = view.findViewById(R.id.user_name);
        user_name.setText(entity.sender_name);
        message_tv = view.findViewById(R.id.message_tv);
        // An empty comment hides the message but keeps its space, because it uses INVISIBLE rather
        // than GONE.
        if (TextUtils.isEmpty(entity.comment)) {
            message_tv.setVisibility(View.INVISIBLE);
        } else {
            message_tv.setText(entity.comment);
            message_tv.setVisibility(View.VISIBLE);
        }
        times_tv = view.findViewById(R.id.times_tv);
        //时间换算
        if (entity != null) {
            // Seconds are converted to milliseconds; for example, 120 becomes 120000.
            initTimes(entity.start_time * 1000L);
        }
        setContentView(view);
        // Together these stop both outside touches and the back key from closing the dialog.
        setCanceled(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is four fifths of the screen width. The multiply comes before the integer
            // divide, so 1080 gives 864.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(lp);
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

    public TreasureRedBagDialog setCanceled(boolean isOutside) {
        setCanceledOnTouchOutside(isOutside);
        return this;
    }

    /**
     * Applies the same two flags the constructor already sets.
     */
    public TreasureRedBagDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }


    public TreasureRedBagDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Calls show only when the dialog is not already on screen, so repeated calls do not show it
     * twice.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
