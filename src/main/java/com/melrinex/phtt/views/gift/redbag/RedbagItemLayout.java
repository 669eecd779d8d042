/*
 * Shows one animated card announcing a gift bag: setData fills in the sender avatar, bag image and
 * "Gift From" text, and startAnimation starts a timed sequence. A 200 ms slide-in ends in
 * onAnimationEnd, which starts a 480 ms pop of the count label. When the pop ends, a 4000 ms
 * delayed message is posted. The handler then resets state and calls giftAnimEnd(index) on the
 * listener. addCount and cancelLottie work on that same pending message, to extend the display or
 * to end it silently. The index comes from XML or setIndex and is passed back to the listener.
 */
package com.melrinex.phtt.views.gift.redbag;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

import app.model.JoinRoomEvent;

public class RedbagItemLayout extends LinearLayout implements Animation.AnimationListener {
    public final String TAG = RedbagItemLayout.class.getSimpleName();
    /**
     * Milliseconds the card stays up after the count pop ends, before the listener is told the
     * card has finished.
     */
    public static final int SHOW_TIME =  4000;
    // 状态
    public static final int JOIN_ITEM_DEFAULT = 0; //默认
    public static final int JOIN_ITEM_SHOW = 1; //显示使用
    /**
     * 动画监听器
     */
    private RedAnimListener animListener;
    // 当前礼物特效的下标，这个下标在初始化布局时设置的
    public int index;
    /**
     * Set to JOIN_ITEM_SHOW by startAnimation and back to JOIN_ITEM_DEFAULT by the handler when
     * the display timer fires; callers can also read and write it through getState and setState.
     */
    public int state = JOIN_ITEM_DEFAULT;
    //循环列表的标志
    public String tag;

    private FrescoImageView send_img,box_img;
    private TextView action_tv;
    private SVGAImageView svgaImageView;
    private LottieAnimationView giftLottieLayout;
    private StrokeTextView giftNum;
    private ObjectAnimator numAnimator;//过度放大的动画，持续到初始状态
    private Animation translateAnim;//动画移动
    private ConstraintLayout layout_golab;


    private BroadReceiveEntity animEntity;

    // 礼物飘过定时器
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clears every pending message first, so a second queued timer cannot fire
                // giftAnimEnd again for the same showing.
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null) animListener.giftAnimEnd(index);
            }
        }
    };

    public RedbagItemLayout(Context context) {
        super(context);
        init(context,null);
    }

    public RedbagItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public RedbagItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }
    private void init(Context context,AttributeSet attrs) {
        View.inflate(context, R.layout.layout_golab_red_bag, this);
        send_img=findViewById(R.id.send_img);
        box_img=findViewById(R.id.box_img);
        action_tv = findViewById(R.id.action_tv);
        layout_golab = findViewById(R.id.layout_golab);
        svgaImageView = findViewById(R.id.svgaView_left);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_content_num);
        initTranslateAnim();
        initNumAnim();
        // When the view is built in code there are no attrs, so index stays 0 until setIndex is
        // called.
        if (attrs == null) return;
        TypedArray attr = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (attr == null) return;
        index = attr.getInteger(R.styleable.GiftItemLayout_index, 0);
        attr.recycle();

    }

    /**
     * 初始化数字动画
     */
    private void initNumAnim() {
        // The number starts at 1.7x, shrinks to 0.8x and settles at 1x, while alpha goes 1 to 0 to
        // 1, all over 480 ms (120 * 4).
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        numAnimator = ObjectAnimator
                .ofPropertyValuesHolder(giftNum, scaleXHolder, scaleYHolder, alphaHolder)
                .setDuration(120 * 4);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The display timer starts only after the pop finishes, so a card stays up for
                // about 480 ms plus 4000 ms after each pop.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });

    }

    /**
     * 移入动画
     */
    private void initTranslateAnim() {
        //平移动画
        translateAnim = new TranslateAnimation(-300f, 0, 0f, 0f);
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
        // Removing message 0 stops the pending timer, so the card does not close while the count
        // changes. Example: repeat 3 and count 2 give repeat 5, the pop plays again, and a fresh
        // 4000 ms timer starts when it ends. setData must run first so animEntity is set.
        handler.removeMessages(0);
        animEntity.repeat += count;
        startNumAnim();
    }

    public void cancelLottie() {
        if (giftLottieLayout != null) {
            giftLottieLayout.cancelAnimation();
        }
        // Removing all messages means giftAnimEnd is not called and state is left as it was.
        handler.removeCallbacksAndMessages(null);
    }


    public void setAnimListener(RedAnimListener screenGiftAnimListener) {
        this.animListener = screenGiftAnimListener;
    }

    public RedAnimListener getAnimListener() {
        return animListener;
    }

    public String getMyTag() {
        return tag;
    }

    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the slide-in is chained to the number pop; any other Animation reported to this
        // listener schedules the display timer directly.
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

    public void setData(BroadReceiveEntity entity) {
        this.animEntity = entity;
        send_img.setImageUri(entity.sender_avatar);
        box_img.setImageUri(entity.bag_img);
        action_tv.setText(String.format("Gift From %s",entity.sender_name));
        svgaImageView.setVisibility(GONE);

        // Example: sender_guid "u7", bag_id 12 and start_time 900 give the tag "u712900".
        tag = entity.sender_guid + String.valueOf(entity.bag_id) + String.valueOf(entity.start_time);

        // A tap posts a JoinRoomEvent with the entity's channel and live type, and 1 as the third
        // argument, on the default EventBus for a subscriber to handle.
        layout_golab.setOnClickListener(v -> EventBus.getDefault().post(new JoinRoomEvent(entity.channel_id, entity.live_type,1)));

    }
    public void startAnimation() {
        // State is marked as showing as soon as the slide-in starts, not when it ends.
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }


    private void showFullImage(String giftUrl) {
    }
}
