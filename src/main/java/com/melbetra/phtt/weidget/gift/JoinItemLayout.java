/*
 * Shows one join announcement: a user name, the fixed text "is Coming!", an SVGA image loaded from
 * a URL, and a count. setData fills the views and sets the match tag guid+img_url, and
 * startAnimation slides the SVGA view in and sets state to show. When the slide ends the count
 * animator plays, and its end schedules message 0 after SHOW_TIME. Handling that message resets
 * state and calls giftAnimEnd(index) on the listener. addCount restarts this countdown, and
 * cancelLottie drops any pending message.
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
import com.blankj.utilcode.util.LogUtils;
import com.melbetra.phtt.entry.JoinAnimEntity;
import com.melbetra.phtt.event.JoinAnimEvent;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class JoinItemLayout extends LinearLayout implements Animation.AnimationListener {

    public final String TAG = GiftItemLayout.class.getSimpleName();
    private TextView nickNameTv, contentTv;
    private SVGAImageView svgaImageView;
    private LottieAnimationView giftLottieLayout;
    private StrokeTextView giftNum;
    private Animation translateAnim;
    private ObjectAnimator numAnimator;

    public String tag;//没个礼物的识别标识
    /**
     * state holds one of these values; JoinRootLayout shows a new entry only while it is
     * JOIN_ITEM_DEFAULT and merges counts only while it is JOIN_ITEM_SHOW.
     */
    public final static int JOIN_ITEM_DEFAULT = 0,JOIN_ITEM_SHOW = 1;
    public int state = JOIN_ITEM_DEFAULT;//默认: 0;显示: 1;默认值是0
    private JoinAnimListener animListener;
    private JoinAnimEntity animEntity;
    public int index;//用来标识哪个动画结束
    /**
     * Milliseconds the item stays after the count animation ends, before the hide message fires.
     */
    public final static int SHOW_TIME = 4000;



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
        inflate(context, R.layout.layout_horizontal_recyclerview_footer_network_error, this);
        nickNameTv = findViewById(com.ganhigh.melrinex.R.id.tv_bottom);
        contentTv = findViewById(com.ganhigh.melrinex.R.id.tv_block_user_name);
        svgaImageView = findViewById(com.ganhigh.melrinex.R.id.start_event);
        // One loop and clearing after stop make the image play once and then disappear.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        giftLottieLayout = findViewById(com.ganhigh.melrinex.R.id.flayout_container);
        giftLottieLayout.loop(true);
        giftNum = findViewById(com.ganhigh.melrinex.R.id.tv_brightness);
        initTranslateAnim();
        initNumAnim();
        if (attrs == null)
            return;
        //读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (typedArray == null)
            return;
        // Reads the integer at position 0 of the styleable array, default 0. JoinRootLayout reacts
        // only to index 2, so an item whose exit should run needs 2 here or through setIndex.
        int type = typedArray.getInteger(0, 0);
        index = type;

        typedArray.recycle();

    }

    private void initNumAnim() {
        // The count pops from 1.7x down to 0.8x and settles at 1.0x, fading out and back in, over
        // 480 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1.0f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, scaleX, scaleY, alpha).
                setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each finished count animation starts the SHOW_TIME countdown; addCount removes
                // the pending message first, so repeated counts push the hide back.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Slides from 300 pixels left of its place to its place in 200 ms and stays there,
        // reporting to this class as listener.
        translateAnim = new TranslateAnimation(-300, 0, 0, 0);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    private void showFullImage(String imgPath) {
        // setData passes entity.img_url here, so the URL decoded below is the same string.
        if (imgPath.isEmpty())
            return;
        try {
            // Stops a running SVGA before a new one is decoded.
            if (svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation();
            }
            SVGAParser svgaParser = new SVGAParser(getContext());
            // The view stays invisible, as setData left it, until onComplete sets the video and
            // plays it from frame 0; a null result or an error keeps it invisible.
            svgaParser.decodeFromURL(new URL(animEntity.img_url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (videoItem == null)
                        return;
                    if (svgaImageView != null) {
                        svgaImageView.setVisibility(View.VISIBLE);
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

    private void startNumAnim() {
        if (numAnimator != null) {
            numAnimator.start();
        }
    }

    /**
     * Bound to the looper of the thread that creates the view; message 0 is the hide signal.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Clears any other pending message and resets state before notifying, so the item
                // is already free when the root's out animation later leads to showGift.
                handler.removeCallbacksAndMessages(null);
                state = JOIN_ITEM_DEFAULT;
                if (animListener != null)
                    animListener.giftAnimEnd(index);
            }
        }
    };

    /**
     * Example: repeat 3 plus count 2 gives 5, shown as "5". The pending hide is removed first, and
     * the restarted count animation schedules a new one when it ends.
     */
    public void addCount(int count) {
        handler.removeMessages(0);
        animEntity.repeat += count;
        giftNum.setText(String.valueOf(animEntity.repeat));
        startNumAnim();
    }

    /**
     * Also removes the pending hide message, so giftAnimEnd is not called for a display that was
     * cancelled.
     */
    public void cancelLottie() {
        if (giftLottieLayout != null)
            giftLottieLayout.cancelAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    public JoinAnimListener getAnimListener() {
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
        // The end of the slide hands over to the count animation; any other Animation reporting
        // here schedules the hide directly.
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

    public void setAnimListener(JoinAnimListener listener) {
        this.animListener = listener;
    }



    public void setData(JoinAnimEntity entity) {
        // Type "2" posts a JoinAnimEvent with code 2 on the default EventBus before the views are
        // filled.
        if(!TextUtils.isEmpty(entity.type)){
            if(entity.type.equals("2")){
                EventBus.getDefault().post(new JoinAnimEvent(entity,2));
            }

        }
        animEntity = entity;
        // This is the same guid+img_url key that JoinRootLayout uses to match entries.
        tag = entity.guid + entity.img_url;
        svgaImageView.setVisibility(View.INVISIBLE);
        // The count starts empty and shows a number only after addCount.
        giftNum.setText("");
        if (!TextUtils.isEmpty(entity.img_url))
            showFullImage(entity.img_url);
        if (entity.username != null && !entity.username.isEmpty())
            nickNameTv.setText(entity.username);
        else
            nickNameTv.setText("");
        contentTv.setText("is Coming!");
    }

    public void setIndex(int position) {

        index = position;
    }

    public void setMyTag(String s) {
        tag = s;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Animates only the SVGA child, and state becomes show at once, before the slide finishes.
     */
    public void startAnimation() {
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }
}
