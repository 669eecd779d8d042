/*
 * Item view that shows one gift (sender avatar, bag image and caption) and runs a fixed timeline.
 * startAnimation slides the animated image in over 200 ms and marks the item showing; when that
 * ends, a 480 ms pulse plays on the count text, and its end posts message 0 with a 4000 ms delay.
 * The handler then returns the item to its default state and calls giftAnimEnd with the item's
 * index, so a full cycle lasts about 4680 ms. addCount restarts the pulse and the delay.
 */
package com.melbetra.phtt.weidget.gift.redbag;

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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.event.LiveGiftClickEvent;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.gift.StrokeTextView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

public class RedbagItemLayout extends LinearLayout implements Animation.AnimationListener {
    public final String TAG = RedbagItemLayout.class.getSimpleName();

    private RedAnimListener animListener;
    private FrescoImageView send_img;
    private FrescoImageView box_img;
    private TextView action_tv;
    private ConstraintLayout layout_golab;
    private Animation translateAnim;
    private SVGAImageView svgaImageView;
    /**
     * Read from the layout attribute; the root layout reacts to giftAnimEnd only when this is 2.
     */
    public int index;
    private LottieAnimationView giftLottieLayout;
    private StrokeTextView giftNum;
    public static final int JOIN_ITEM_DEFAULT = 0;
    public static final int JOIN_ITEM_SHOW = 1;
    /**
     * JOIN_ITEM_SHOW from startAnimation until the timeout message; the root layout loads a new
     * gift only while this is JOIN_ITEM_DEFAULT.
     */
    public int state = JOIN_ITEM_DEFAULT;
    public String tag;
    public static final int SHOW_TIME = 4000;
    private ObjectAnimator numAnimator;
    private GemReceiveEntity animEntity;
    public RedbagItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RedbagItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedbagItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_golab_red_bag, this);

        send_img=findViewById(R.id.send_img);
        box_img=findViewById(R.id.box_img);
        action_tv=findViewById(R.id.action_tv);
        layout_golab=findViewById(R.id.layout_golab);


        svgaImageView = findViewById(R.id.svgaView_left);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        // Looping means the Lottie view runs until cancelLottie stops it.
        giftLottieLayout.loop(true);

        giftNum = findViewById(R.id.tv_content_num);
        initTranslateAnim();
        initNumAnim();

        if(attrs==null){
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if(array==null){
            return;
        }
        // Attribute 0 of the GiftItemLayout styleable, defaulting to 0; views built without
        // attributes also keep index 0.
        int index = array.getInteger(0,0);
        this.index = index;
        array.recycle();
    }

    private void initNumAnim() {
        // The count text shrinks from 1.7x to 0.8x and settles at 1x while fading out and back in,
        // all within 480 ms.
        PropertyValuesHolder giftNumScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder giftNumScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder giftNumAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, giftNumScaleX, giftNumScaleY, giftNumAlpha).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hold starts only after the pulse, so each pulse moves the end of display to
                // 4000 ms past its own end.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Slides from 300 px left of its place back to its place; this view listens so that its
        // end starts the count pulse.
        translateAnim = new TranslateAnimation(-300f, 0f, 0f, 0f);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    private void startNumAnim() {
        if (numAnimator != null) {
            numAnimator.start();
        }
    }

    public void addCount(int count) {
        // Dropping the pending timeout before the pulse restarts keeps the item on screen; the
        // pulse end re-arms it. animEntity must already be set by setData.
        handler.removeMessages(0);
        animEntity.repeat += count;
        startNumAnim();
    }

    public void cancelLottie() {
        if(giftLottieLayout!=null){
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }


    public RedAnimListener getAnimListener() {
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

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == translateAnim) {
            svgaImageView.clearAnimation();
            startNumAnim();
        }else{
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void setAnimListener(RedAnimListener animListener) {
        this.animListener = animListener;
    }


    /**
     * 设置数据
     */
    public void setData(GemReceiveEntity giftEntity) {
        this.animEntity=giftEntity;
        send_img.setImageUri(giftEntity.sender_avatar);
        box_img.setImageUri(giftEntity.bag_img);
        action_tv.setText(String.format("Gift From %s", animEntity.sender_name));
        svgaImageView.setVisibility(GONE);
        // The click handler reads animEntity at click time, so it uses the entity from the latest
        // setData; it posts a click event with channel, live type and 1.
        layout_golab.setOnClickListener(v -> {
            Tracker.onClick(v);
            EventBus.getDefault().post(new LiveGiftClickEvent(animEntity.channel_id, animEntity.live_type, 1));
        });
    }


    private void showFullImage(String data) {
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

    public void startAnimation() {
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }

    /**
     * Bound to the looper of the thread that constructs the view; as a field initializer it is set
     * before the constructor body calls init, so the pulse listener can use it.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clearing all messages first discards duplicate timeouts, and the default state
                // lets the root's showGift fill the item again.
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null) {
                    animListener.giftAnimEnd(index);
                }
            }
        }
    };
}
