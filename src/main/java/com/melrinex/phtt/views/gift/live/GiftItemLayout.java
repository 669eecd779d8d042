/*
 * Shows one gift as a row: the sender's avatar and name, the gift name, either a small image or a
 * full Lottie or SVGA animation, and a combo count. setData binds a GiftDetailEntity, then
 * startAnimation slides the avatar in. When the slide ends the count pops, and when the pop ends
 * the handler gets a message delayed by SHOW_TIME that resets state and reports index to the
 * GiftAnimListener. addCount during that wait removes the message and replays the pop, pushing the
 * end back. Load failures post a GiftPlayEvent on the default EventBus.
 */
package com.melrinex.phtt.views.gift.live;


import com.melrinex.phtt.views.gift.live.GiftAnimListener;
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.GiftDetailEntity;
import app.model.GiftPlayEvent;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class GiftItemLayout extends LinearLayout implements Animation.AnimationListener
{
    public static final int GIFT_ITEM_DEFAULT = 0;
    public static final int GIFT_ITEM_SHOW = 1;
    /**
     * Milliseconds the row stays after the count pop ends before message 0 ends the display.
     */
    public static final int SHOW_TIME = 2500;
    public final String TAG = GiftItemLayout.class.getSimpleName();
    public int state = GIFT_ITEM_DEFAULT;
    /**
     * Passed to giftAnimEnd; read from the XML index attribute, and 0 for views built in code
     * until setIndex.
     */
    public int index;
    public String tag;
    /**
     * 头像
     */
    private FrescoImageView avatarImg;
    /**
     * 昵称
     */
    private TextView nickNameTv;
    /**
     * 赠送的信息
     */
    private TextView contentTv;
    /**
     * 礼物小图
     */
    private FrescoImageView gitLeftImg;
    /**
     * json显示
     */
    private LottieAnimationView giftLottieLayout;
    private SVGAImageView svgaImageView;
    /**
     * 礼物数量动画
     */
    private ObjectAnimator numAnimator;
    /**
     * 平移动画
     */
    private Animation translateAnim;
    /**
     * 连续点击 礼物赠送数量
     */
    private StrokeTextView giftNum;
    /**
     * 礼物数据
     */
    private GiftDetailEntity giftBean;
    /**
     * Bound to the looper of the constructing thread, so the delayed end message runs there.
     * Message 0 is the only one handled: it clears all other pending messages, marks the item idle
     * and notifies the listener.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                handler.removeCallbacksAndMessages(null);
                state = GIFT_ITEM_DEFAULT;
                if (animListener != null)
                {
                    animListener.giftAnimEnd(index);
                }
            }
        }
    };
    private GiftAnimListener animListener;

    public GiftItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GiftItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_live_slot, this);
        avatarImg = findViewById(R.id.img_close);
        nickNameTv = findViewById(R.id.tv_bottom);
        contentTv = findViewById(R.id.tv_block_user_name);
        giftLottieLayout = findViewById(R.id.flayout_container);
        // Loops without end, so a Lottie gift never finishes by itself; the row ends only through
        // the handler message.
        giftLottieLayout.loop(true);

        svgaImageView = findViewById(R.id.start_event);

        giftNum = findViewById(R.id.tv_brightness);
        gitLeftImg = findViewById(R.id.img_event_follow);
        // Both animations are built once here and reused for every gift this view shows.
        initTranslateAnim();
        initNumAnim();
        // Views created in code have no attributes, so index keeps its default of 0.
        if (attrs == null)
        {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (typedArray == null)
        {
            return;
        }
        index = typedArray.getInteger(R.styleable.GiftItemLayout_index, 0);
        typedArray.recycle();
    }

    /**
     * 初始化数字增加动画
     */
    private void initNumAnim() {
        //礼物数量动画
        final PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f);
        final PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f);
        final PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        // Over 480 ms the count shrinks from 1.7x past 0.8x back to 1.0x while fading out and back
        // in.
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, pvhX, pvhY, pvhA).setDuration(480L);
        //显示数字 动画结束监听
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Every pop, first or repeated, schedules the end of the display SHOW_TIME later.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);

            }
        });
    }

    private void initTranslateAnim() {
        // Starts 300 px left of its place (-250 - 50) and moves to it with no vertical change;
        // fill-after holds the end position until clearAnimation.
        translateAnim = new TranslateAnimation(-250.0f - 50, 0.0f, 0.0f, 0.0f);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        // This view is its own listener, so onAnimationEnd below chains the count pop.
        translateAnim.setAnimationListener(this);
    }

    /**
     * For type 1 the string itself is passed to Lottie as JSON text, with key as the cache key;
     * for type 2 it is parsed as a URL and decoded by SVGAParser. An empty string, a failed Lottie
     * load or an SVGA decode error posts GiftPlayEvent(1).
     */
    private void showFullImage(String filePath, String key, int fileType) {
        if (!filePath.isEmpty())
        {
            if (fileType == 1)
            {
                // The composition arrives asynchronously; the view becomes visible only then.
                LottieTask<LottieComposition> task = LottieCompositionFactory.fromJsonString(filePath, key);

                task.addListener(composition -> {
                    giftLottieLayout.setVisibility(View.VISIBLE);
                    giftLottieLayout.setComposition(composition);
                    giftLottieLayout.playAnimation();
                });
                task.addFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) {
                        EventBus.getDefault().post(new GiftPlayEvent(1));
                    }
                });

            }
            else if (fileType == 2)
            {
                if (!filePath.isEmpty())
                {
                    // Stops an SVGA still running from a previous gift before decoding the new
                    // one.
                    if (svgaImageView.isAnimating())
                    {
                        svgaImageView.stopAnimation();
                    }
                    try {
                        SVGAParser parser = new SVGAParser(getContext());
                        parser.decodeFromURL(new URL(filePath), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                // A null result leaves the SVGA view hidden and posts no event.
                                if (videoItem == null)
                                {
                                    return;
                                }
                                if (svgaImageView != null)
                                {
                                    svgaImageView.setVisibility(View.VISIBLE);
                                    svgaImageView.setVideoItem(videoItem);
                                    // Jumps to the first frame and keeps playing from there.
                                    svgaImageView.stepToFrame(0, true);
                                }
                            }

                            @Override
                            public void onError() {
                                EventBus.getDefault().post(new GiftPlayEvent(1));
                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    AppPrefs2.setCheckGift(getContext(), GIFT_ITEM_DEFAULT);
                    EventBus.getDefault().post(new GiftPlayEvent(1));
                }
            }

        }
        else
        {
            EventBus.getDefault().post(new GiftPlayEvent(1));
        }

    }

    /**
     * 开始礼物数量 动画
     */
    private void startNumAnim() {
        if (numAnimator != null)
        {
            numAnimator.start();
        }
    }

    /**
     * Needs setData first, since it updates giftBean. Removing message 0 cancels the pending end,
     * and the pop's end schedules a new one. Example: repeat 2 plus 3 shows "x 5" and restarts the
     * SHOW_TIME wait.
     */
    public void addCount(int repeat) {
        handler.removeMessages(0);
        giftBean.repeat += repeat;
        LogUtils.e("repeat:" + giftBean.repeat);
        giftNum.setText(String.format("x %d", giftBean.repeat));
        startNumAnim();
    }

    /**
     * Dropping all pending messages means giftAnimEnd is not called for this display and state is
     * left unchanged.
     */
    public void cancelLottie() {
        if (giftLottieLayout != null)
        {
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public GiftAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(GiftAnimListener animListener) {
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

    /**
     * Hides all three gift visuals first, so nothing from the previous gift stays visible. For
     * type 1 the stored string is looked up by guid. If it is empty, the check flag is reset,
     * GiftPlayEvent(1) is posted and the method returns before the avatar, names and count are
     * bound.
     */
    public void setData(GiftDetailEntity giftBean) {
        this.giftBean = giftBean;
        tag = giftBean.user_id + giftBean.name;
        gitLeftImg.setVisibility(INVISIBLE);
        giftLottieLayout.setVisibility(INVISIBLE);
        svgaImageView.setVisibility(INVISIBLE);
        if (giftBean.type == 1)
        {
            String filePath = AppPrefs2.getGift(getContext(), giftBean.guid);
            if (filePath.isEmpty())
            {
                AppPrefs2.setCheckGift(getContext(), GIFT_ITEM_DEFAULT);
                EventBus.getDefault().post(new GiftPlayEvent(1));
                return;
            }
            showFullImage(filePath, String.valueOf(giftBean.guid), giftBean.file_type);
        }
        else
        {
            // Stops an SVGA left running by an earlier type 1 gift.
            if (svgaImageView.isAnimating())
            {
                svgaImageView.stopAnimation();
            }
            gitLeftImg.setVisibility(VISIBLE);
            gitLeftImg.setImageUri(giftBean.image);
        }
        avatarImg.setImageUri(giftBean.avatar);
        // username is shown when it is non-null and non-empty; otherwise nickname is shown.
        if (giftBean.username != null && !giftBean.username.isEmpty())
        {
            nickNameTv.setText(giftBean.username);
        }
        else
        {
            nickNameTv.setText(giftBean.nickname);
        }

        contentTv.setText(giftBean.name);
        // For example, repeat 3 becomes "x 3".
        giftNum.setText(String.format("x %d", giftBean.repeat));
    }

    /**
     * Only the avatar slides; state becomes SHOW at once, before the slide ends.
     */
    public void startAnimation() {
        avatarImg.startAnimation(translateAnim);
        state = GIFT_ITEM_SHOW;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Clearing the finished slide drops fill-after's hold; the avatar stays at its laid-out place,
     * which is where the slide ends. Any other Animation reported here schedules the end directly.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == translateAnim)
        {
            //动画结束后 清除动画 避免显示bug
            avatarImg.clearAnimation();
            //平移动画结束，开始礼物数量动画
            startNumAnim();
        }
        else
        {
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
