/*
 * Shows one row of a gem-sending banner and times how long it stays. setData fills the texts from
 * a GemReceiveEntity and stores the receiver guid plus sender name as the row's key.
 * startAnimation slides the SVGA view in and marks the row shown. When that slide ends, the count
 * label pulses, and the end of each pulse starts a SHOW_TIME countdown. When the countdown fires,
 * the row goes back to the default state and reports its index to the listener. addCount cancels
 * the pending countdown and pulses again, so the row stays on screen while repeats keep arriving.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SendGemItemLayout extends LinearLayout implements Animation.AnimationListener {
    public final String TAG = GiftItemLayout.class.getSimpleName();
    public int index;
    public String tag;
    /**
     * JOIN_ITEM_DEFAULT marks the row as free for a new entry; JOIN_ITEM_SHOW is set by
     * startAnimation and cleared when the countdown message fires.
     */
    public int state = JOIN_ITEM_DEFAULT;
    public static final int JOIN_ITEM_DEFAULT = 0;
    public static final int JOIN_ITEM_SHOW = 1;
    private Animation translateAnim;
    private GemReceiveEntity animEntity;
    private TextView nickNameTv,commentTv;
    private TextView contentTv;
    private SVGAImageView svgaImageView;
    private StrokeTextView giftNum;
    private JoinAnimListener animListener;
    private LottieAnimationView giftLottieLayout;
    private ObjectAnimator numAnimator;
    /**
     * Milliseconds the row stays after its latest count pulse before it reports its end.
     */
    public static final int SHOW_TIME = 3000;
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clearing the whole queue drops any other pending message 0, so one countdown
                // reports the end only once.
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null)
                    animListener.giftAnimEnd(index);
            }
        }
    };

    public SendGemItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SendGemItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SendGemItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_rank_header_frame, this);
        contentTv = findViewById(R.id.contact_btn);
        commentTv = findViewById(com.ganhigh.melrinex.R.id.com_facebook_tooltip_bubble_view_bottom_pointer);
        svgaImageView = findViewById(R.id.start_event);
        giftLottieLayout = findViewById(R.id.flayout_container);
        // Looping is set once, so the Lottie keeps playing until cancelLottie stops it.
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_brightness);
        initTranslateAnim();
        initNumAnim();
        // Instances built in code pass null attrs; index then stays 0 unless setIndex changes it.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (typedArray == null) return;
        index = typedArray.getInteger(0, 0);
        typedArray.recycle();
    }


    private void initNumAnim() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f);
        // The keyframes run over 480 ms: scale 1.7 → 0.8 → 1.0 with alpha 1 → 0 → 1, so the number
        // pops large, shrinks while fading out, then settles back visible.
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, pvhX, pvhY, pvhA).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Every pulse end restarts the countdown; message 0 arrives 3000 ms later unless
                // addCount removes it first.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Moves from 300 px left of the resting x to the resting x, with y unchanged; fillAfter
        // keeps the end position.
        translateAnim = new TranslateAnimation(-300f, 0f, 0f, 0f);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The slide-in chains into the number pulse, whose own end schedules the countdown; any
        // other animation that reports here schedules the countdown directly.
        if (animation == translateAnim) {
            svgaImageView.clearAnimation();
            startNumAnim();
            return;
        }
        handler.sendEmptyMessageDelayed(0, SHOW_TIME);
    }

    private void startNumAnim() {
        if (numAnimator != null) {
            numAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void startAnimation() {
        svgaImageView.startAnimation(translateAnim);
        // The state is set as soon as the slide starts, so showGift and loadGift treat this row as
        // taken right away.
        state = JOIN_ITEM_SHOW;
    }

    public void cancelLottie() {
        if (giftLottieLayout != null)
            giftLottieLayout.cancelAnimation();
        // Removing pending messages means giftAnimEnd is not called for the current run.
        handler.removeCallbacksAndMessages(null);

    }

    public JoinAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(JoinAnimListener animListener) {
        this.animListener = animListener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMyTag() {
        return tag;
    }

    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setData(GemReceiveEntity data) {
        animEntity = data;
        // This concatenation is the key the root layout compares to route repeats from the same
        // sender to the same receiver into this row.
        tag = data.receive_guid+data.send_username;
        svgaImageView.setVisibility(View.GONE);
        // The label stays blank until addCount writes a total.
        giftNum.setText("");
        if(TextUtils.isEmpty(data.comment)){
            commentTv.setVisibility(View.GONE);
        }else{
            commentTv.setVisibility(View.VISIBLE);
            commentTv.setText(data.comment);
        }
        // For example, sender "A", gem 5 and receiver "B" give "A sent 5 gems to B".
        contentTv.setText(String.format("%s sent %d gems to %s", data.send_username,data.gem,data.receive_username));
    }

    private void showFullImage(String url) {
    }

    public void addCount(int repeat) {
        // Removing the pending countdown keeps the row from leaving mid-combo; the pulse started
        // below schedules a new one.
        handler.removeMessages(0);
        // Adds to the entity given to setData; for example, a stored repeat of 2 plus 3 shows "5".
        animEntity.repeat += repeat;
        giftNum.setText(String.valueOf(animEntity.repeat));
        startNumAnim();
    }
}
