/*
 * Single row that shows one upgrade entry. setData fills in the name, VIP badge and tag, then
 * startAnimation slides the icon in and marks the row as showing. When the slide ends, the count
 * text pulses. When the pulse ends, a message is posted for SHOW_TIME ms, and that message returns
 * the state to default and calls the listener's giftAnimEnd with this row's index. addCount
 * restarts the pulse and with it the display timer, and cancelLottie drops any pending timer.
 */
package com.melrinex.phtt.views.gift.broad;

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

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.VipImgView;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.melrinex.phtt.views.gift.golab.GolabAnimListener;
import com.melrinex.phtt.views.gift.live.GiftItemLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 礼物显示布局
 * 1、状态
 * 2、数字显示
 * 3、礼物动画播放
 * 4、礼物动画播放完毕
 * 4、礼物动画取消
 */
public class UpgradeItemLayout extends LinearLayout implements Animation.AnimationListener {

    public final String TAG = GiftItemLayout.class.getSimpleName();
    /**
     * 礼物展示状态
     */
    public static final int JOIN_ITEM_SHOW = 1;
    /**
     * 默认状态
     */
    public static final int JOIN_ITEM_DEFAULT = 0;
    private TextView tv_content;
    private VipImgView vip_img;
    private SVGAImageView svgaImageView;
    private LottieAnimationView giftLottieLayout;
    private StrokeTextView giftNum;
    /**
     * Read from the GiftItemLayout_index XML attribute with a default of 0; UpgradeInfoRootLayout
     * reacts only to 2.
     */
    public int index;
    /**
     * Holds guid plus username of the current entry. It is set in setData and compared by
     * UpgradeInfoRootLayout.loadGift.
     */
    public String tag;
    /**
     * JOIN_ITEM_SHOW from startAnimation until the timer message arrives, JOIN_ITEM_DEFAULT
     * otherwise. The parent fills the row only while it is in the default state.
     */
    public int state = JOIN_ITEM_DEFAULT;
    private GolabAnimListener animListener;
    private LinearLayout layout_golab;
    private Animation translateAnim;

    private ObjectAnimator numAnimator;
    /**
     * Milliseconds the row stays up after the count pulse ends, before the end message fires.
     */
    public static final int SHOW_TIME = 4000;

    private BroadReceiveEntity animEntity;

    public GolabAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(GolabAnimListener animListener) {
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

    public void setMyTag(String myTag) {
        this.tag = myTag;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UpgradeItemLayout(Context context) {
        super(context);
        this.init(context, null);
    }

    public UpgradeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public UpgradeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_vip_upgrade, this);

        tv_content = findViewById(R.id.tv_content);
        vip_img = findViewById(R.id.vip_img);
        layout_golab = findViewById(R.id.layout_root);
        svgaImageView = findViewById(R.id.svgaView_left);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        // Keeps looping until cancelLottie stops it.
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_content_num);

        initTranslateAnim();
        initNumAnim();

        // Without XML attributes, index stays 0.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (a == null) {
            return;
        }
        index = a.getInteger(R.styleable.GiftItemLayout_index, 0);
        a.recycle();
    }

    private void initNumAnim() {
        // The count pops from 1.7x past 0.8x back to normal size while fading out and back in,
        // over 480 ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder pvhV = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F);

        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, pvhX, pvhY, pvhV);
        numAnimator.setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each finished pulse schedules the end message, so every restart pushes the end
                // 4000 ms past the last pulse.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Moves the icon from 300 px left of its place back to its place in 200 ms and holds it
        // there.
        translateAnim = new TranslateAnimation(-300, 0, 0, 0);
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
        // Removing the pending end message first stops an earlier timer from ending the row
        // mid-pulse. The count is then added to the entry's repeat: 3 plus 2 gives 5.
        handler.removeMessages(0);
        animEntity.repeat += count;
        startNumAnim();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == translateAnim) {
            svgaImageView.clearAnimation();
            //动画播放完毕
            startNumAnim();
        } else {
            // Any other view animation reporting to this listener starts the end timer directly.
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Created with the looper of the thread that constructs the view, so messages are handled on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clears every pending message and callback so a second queued end message cannot
                // call giftAnimEnd again.
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null) {
                    animListener.giftAnimEnd(index);
                }
                //礼物播放完毕,状态切换
            }
        }
    };

    public void setData(BroadReceiveEntity bean) {
        this.animEntity = bean;
        showChat(tv_content, bean.username);
        vip_img.setDataSource(bean.vip_level, true, true);
        svgaImageView.setVisibility(GONE);

        // Concatenated with no separator: guid 42 and username Ann give 42Ann.
        tag = bean.guid + bean.username;

        // Tapping the row opens the profile for the entry's guid.
        layout_golab.setOnClickListener(v -> IntentRouter.openOtherProfile(getContext(), bean.guid));
    }


    public void startAnimation() {
        ////动画播放
        this.svgaImageView.startAnimation(translateAnim);
        //状态变化
        this.state = JOIN_ITEM_SHOW;

    }


    private void showChat(TextView tv_content, String tag) {
        if (tv_content != null) {
            tv_content.setText(tag);
        }
    }

    public void cancelLottie() {
        if (giftLottieLayout != null) {
            giftLottieLayout.cancelAnimation();
        }
        // Also drops the pending end message, so giftAnimEnd is not called for this row
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

}
