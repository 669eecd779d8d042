/*
 * Shows one join banner. setData fills the name and text and fetches an SVGA image from the
 * entry's URL; startAnimation then slides the image in, the count text pulses, and a handler
 * message is scheduled for the end of the display time. Each addCount call cancels that pending
 * message, raises the repeat count and pulses again, so the banner stays up longer. When the
 * message finally fires, the state drops back to default and the registered listener receives this
 * view's index. The root layout reads the state and tag fields to decide whether to merge repeats
 * here or to show the next entry.
 */
package com.melbetra.phtt.weidget.gift.join;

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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.melbetra.phtt.entry.JoinAnimEntity;
import com.melbetra.phtt.event.JoinAnimEvent;
import com.melbetra.phtt.weidget.gift.StrokeTextView;
import com.melbetra.phtt.weidget.gift.live.GiftItemLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class JoinItemLayout extends LinearLayout implements Animation.AnimationListener {
    /**
     * Delay in milliseconds from the end of the count pulse to the timeout message, so a banner
     * with no further repeats ends about 4480 ms after its latest pulse starts.
     */
    public static final int SHOW_TIME = 4000;
    public final String TAG = GiftItemLayout.class.getSimpleName();
    public static final int JOIN_ITEM_DEFAULT = 0, JOIN_ITEM_SHOW = 1;
    /**
     * Message 0 is the display timeout. Handling it clears every queued message, so a second
     * pending timeout cannot report again, then resets the state and reports this view's index.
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
    private TextView nickNameTv;
    private TextView contentTv;
    private LottieAnimationView giftLottieLayout;
    private StrokeTextView giftNum;
    private SVGAImageView svgaImageView;
    /**
     * Read from the first attribute of the GiftItemLayout styleable; the root layout runs its exit
     * animation only when the reported index is 2.
     */
    public int index;
    private Animation translateAnim;
    private ObjectAnimator numAnimator;
    private JoinAnimListener animListener;
    private JoinAnimEntity animEntity;
    /**
     * Set to JOIN_ITEM_SHOW by startAnimation until the timeout message or hideAll resets it to
     * JOIN_ITEM_DEFAULT; the root fills this item only while it is default.
     */
    public int state = JOIN_ITEM_DEFAULT;
    /**
     * Identity of the shown entry, built as guid followed by img_url: guid "7" and url "a.svga"
     * give "7a.svga". The root merges incoming entries with the same key into this banner.
     */
    public String tag;

    public JoinItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public JoinItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JoinItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_join_anim, this);
        nickNameTv = findViewById(R.id.tv_content_name);
        contentTv = findViewById(R.id.tv_content);
        svgaImageView = findViewById(R.id.svgaView_left);
        // One loop, cleared after it stops, so the image plays once and vanishes instead of
        // holding its last frame.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_content_num);
        initTranslateAnim();
        initNumAnim();
        // Views and animations are ready before this point, so a view built in code without
        // attributes keeps index 0.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (a == null) return;
        index = a.getInteger(0, 0);
        a.recycle();
    }

    private void initNumAnim() {
        // Pulse for the count: scale goes from 1.7 down to 0.8 and then to 1, while alpha dips to
        // 0 and back, over 480 ms. Each time it ends it schedules the display timeout, so the
        // countdown runs from the latest pulse.
        PropertyValuesHolder scaleXValueHolder =
                PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleYValueHolder =
                PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder alphaValueHolder =
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, scaleXValueHolder, scaleYValueHolder, alphaValueHolder).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    /**
     * 初始化平移动画
     */
    private void initTranslateAnim() {
        // Slides the SVGA image from 300 px left of its place back to its place in 200 ms; this
        // class is the listener, so the end of the slide starts the count pulse.
        translateAnim = new TranslateAnimation(-300, 0, 0f, 0f);
        translateAnim.setDuration(200);//设置持续时间
        translateAnim.setFillAfter(true);//播放完动画后保持状态
        translateAnim.setAnimationListener(this);
    }

    private void showFullImage(String url) {
        // The decode reads animEntity.img_url, which setData sets to the same value it passes
        // here, so setData must run first. A malformed URL is only printed, and the image stays
        // invisible.
        if (!url.isEmpty()) {
            try {
                if (svgaImageView.isAnimating()) {
                    svgaImageView.stopAnimation();
                }
                SVGAParser parser = new SVGAParser(getContext());
                parser.decodeFromURL(new URL(animEntity.img_url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // A failed or empty parse leaves the image invisible; otherwise the image
                        // is made visible and played from frame 0.
                        if (videoItem == null) {
                            return;
                        }
                        if (svgaImageView != null) {
                            svgaImageView.setVisibility(VISIBLE);
                            svgaImageView.setVideoItem(videoItem);
                            svgaImageView.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtils.e("join anim error!");
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requires setData first, because it updates animEntity. Removing message 0 stops the current
     * countdown, and the restarted pulse schedules a fresh one when it ends. For example, repeat 3
     * plus num 2 shows 5, and the banner stays another 480 ms plus SHOW_TIME.
     */
    public void addCount(int num) {
        handler.removeMessages(0);
        animEntity.repeat += num;
        giftNum.setText(String.valueOf(animEntity.repeat));
        startNumAnim();
    }

    private void startNumAnim() {
        if (numAnimator != null) {
            numAnimator.start();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The end of translateAnim starts the pulse, which leads to the timeout; any other view
        // animation that reports here schedules the timeout directly.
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

    public void cancelLottie() {
        if (giftLottieLayout != null) {
            // Also drops every pending handler message, so a cancelled banner does not report
            // giftAnimEnd later.
            giftLottieLayout.cancelAnimation();
        }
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

    public void setData(JoinAnimEntity bean) {
        // Type "2" entries are also posted on the default EventBus as a JoinAnimEvent before the
        // view is filled. The image is hidden and the count cleared here; the image appears only
        // when the SVGA decode completes, and a number appears only once addCount sets one.
        if (!TextUtils.isEmpty(bean.type) && bean.type.equals("2")) {
            EventBus.getDefault().post(new JoinAnimEvent(bean, 2));
        }
        animEntity = bean;
        tag = bean.guid + bean.img_url;
        svgaImageView.setVisibility(INVISIBLE);
        giftNum.setText("");
        if (!TextUtils.isEmpty(bean.img_url)) {
            showFullImage(bean.img_url);
        }
        if (bean.username != null && !bean.username.isEmpty()) {
            nickNameTv.setText(bean.username);
        } else {
            nickNameTv.setText("");
        }
        contentTv.setText("is Coming!");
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

    public void startAnimation() {
        // Must follow setData: slides the SVGA image in and marks the item as showing, which makes
        // the root merge same-key entries into it.
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }
}
