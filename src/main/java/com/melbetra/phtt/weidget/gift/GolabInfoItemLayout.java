/*
 * Shows one gem event as a row: either a sent gift with sender, receiver, gift image and count, or
 * a launched lucky wheel. setData fills the views and sets the merge tag, then startAnimation
 * marks the row shown and slides a view in. The end of that slide starts a count pulse, and the
 * end of the pulse schedules message 0 after SHOW_TIME. When that message runs, the row returns to
 * the default state and reports its index to the anim listener. addCount cancels the pending
 * message and restarts the pulse, so each bump extends the display.
 */
package com.melbetra.phtt.weidget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.event.LiveGiftClickEvent;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

public class GolabInfoItemLayout extends LinearLayout implements Animation.AnimationListener {
    /**
     * State values read through getState: 1 while the row is shown, 0 when idle.
     */
    public final static int JOIN_ITEM_SHOW = 1;
    public final static int JOIN_ITEM_DEFAULT = 0;
    public final static int SHOW_TIME = 4000;
    public final String TAG = GiftItemLayout.class.getSimpleName();
    public int index;
    public int state = JOIN_ITEM_DEFAULT;
    public String tag;
    private FrescoImageView send_user;
    private TextView send_name;
    private FrescoImageView receive_user;
    private TextView receive_name;
    private TextView action_tv;
    private FrescoImageView receive_gift;
    private TextView num_tv;
    private StrokeTextView giftNum;
    private TextView nickNameTv;
    private RelativeLayout layout_golab;

    private LottieAnimationView giftLottieLayout;
    private SVGAImageView svgaImageView;

    private Animation translateAnim;
    private ObjectAnimator numAnimator;

    private GolabAnimListener animListener;

    /**
     * Bound to the looper of the constructing thread, so the timeout and the listener callback run
     * there. Clearing all messages before resetting the state leaves this message as the only end
     * report.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null) {
                    animListener.giftAnimEnd(index);
                }
            }
        }
    };
    private GemReceiveEntity animEntity;

    public GolabInfoItemLayout(Context context) {
        super(context);
        init(context, null);
    }


    public GolabInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GolabInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the row content and looks up its views by id; the Lottie view loops until
     * cancelLottie stops it.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_dialog_notice, this);
        send_user= findViewById(R.id.seekbar);
        receive_user= findViewById(R.id.rb_high);
        receive_gift= findViewById(R.id.rb_e);
        action_tv = findViewById(R.id.action_tv);
        send_name= findViewById(R.id.second_lay);
        receive_name= findViewById(R.id.rb_female);
        num_tv= findViewById(R.id.note_tv);

        layout_golab= findViewById(R.id.layout_choose_game);
        svgaImageView = findViewById(R.id.start_event);
        giftLottieLayout = findViewById(R.id.flayout_container);
        giftLottieLayout.loop(true);

        giftNum = findViewById(R.id.tv_brightness);

        initTranslateAnim();
        initNumAnim();

        // The row index comes from the first styleable attribute, defaulting to 0; without attrs
        // it stays 0 unless setIndex sets it.
        if (attrs == null) return;

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (typedArray == null) return;

        index = typedArray.getInteger(0, 0);

        typedArray.recycle();
    }

    private void initNumAnim() {
        // Count pulse: scale drops from 1.7 to 0.8 and settles at 1.0 while alpha dips to 0 and
        // returns to 1, all over 480 ms. Its end schedules the timeout, so the row stays about
        // 4480 ms after the last pulse starts.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.7f,
                0.8f,
                1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.7f,
                0.8f,
                1.0f);
        PropertyValuesHolder alphaZ = PropertyValuesHolder.ofFloat("alpha", 1.0f,
                0.0f,
                1.0f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, pvhX, pvhZ, alphaZ).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Slides from 300 pixels to the left into place in 200 ms; fillAfter holds the end
        // position, and this row is its listener.
        translateAnim = new TranslateAnimation(-300f, 0, 0, 0);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    private void startNumAnim() {
        if (numAnimator != null) {
            numAnimator.start();
        }
    }

    /**
     * Needs setData first, since it adds to animEntity.repeat. Removing message 0 keeps a pending
     * timeout from ending the row during the new pulse, whose end schedules it again. Example:
     * repeat 3 plus addCount(2) shows " x 5".
     */
    public void addCount(int num) {
        handler.removeMessages(0);
        animEntity.repeat += num;
        num_tv.setText(" x " + String.valueOf(animEntity.repeat));
        startNumAnim();
    }

    /**
     * Besides stopping Lottie, it drops every pending handler message, so a cancelled row does not
     * report its timeout.
     */
    public void cancelLottie() {
        if (giftLottieLayout != null) {
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public GolabAnimListener getAnimListener() {
        return animListener;
    }

    public int getIndex() {
        return index;
    }

    public String getMyTag() {
        return tag;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The end of the slide-in starts the count pulse, and the timeout comes only when the pulse
     * ends; any other animation reporting here schedules the timeout directly.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == translateAnim) {
            svgaImageView.clearAnimation();
            startNumAnim();
        } else {
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void setAnimListener(GolabAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Rows are reused, so type 1 makes visible again the views that type 2 hides. The tag decides
     * whether a later event merges into this row: for type 1 it joins receive_guid, gift_guid and
     * send_guid. Other types change only the svga visibility and the click handler, keeping the
     * previous tag and texts.
     */
    public void setData(GemReceiveEntity entity) {
        this.animEntity = entity;
        svgaImageView.setVisibility(View.GONE);
        if (entity.type == 1) {
            this.tag = entity.receive_guid + entity.gift_guid + entity.send_guid;
            send_user.setImageUri(entity.send_avatar);
            send_name.setText(entity.send_username);
            receive_user.setImageUri(entity.receive_avatar);
            receive_name.setText(entity.receive_username);
            receive_gift.setImageUri(entity.gift_img);
            num_tv.setText(" x " + String.valueOf(entity.repeat));

            send_name.setVisibility(View.VISIBLE);
            action_tv.setText(" Sent ");
            receive_user.setVisibility(View.VISIBLE);
            receive_gift.setVisibility(View.VISIBLE);
            receive_name.setVisibility(View.VISIBLE);
            num_tv.setVisibility(View.VISIBLE);

        } else if (entity.type == 2) {
            this.tag = entity.receive_guid + entity.send_username + entity.send_guid;
            send_user.setImageUri(entity.send_avatar);
            send_name.setText(entity.send_username);
            action_tv.setText("launched a lucky wheel");
            receive_user.setImageUri(entity.gift_img);
            receive_gift.setVisibility(View.GONE);
            receive_name.setVisibility(View.INVISIBLE);
            num_tv.setVisibility(View.GONE);
        }
        // Clicking the row records the click and posts a LiveGiftClickEvent for the entity's
        // channel on the default EventBus, with a fixed last argument of 1.
        layout_golab.setOnClickListener(v -> {
            Tracker.onClick(v);
            EventBus.getDefault().post(new LiveGiftClickEvent(entity.channel_id, entity.live_type, 1));
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Marks the row shown as the slide-in starts, so the state reads 1 until the handler timeout
     * resets it.
     */
    public void startAnimation() {
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }

    private void showFullImage(String networkUrl) {
    }
}
