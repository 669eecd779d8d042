/*
 * Shows one gem-sending notice and runs its timed life cycle. setData fills the texts and the
 * matching key, and startAnimation slides the SVGA view in and marks the row as showing. The end
 * of that slide starts a scale-and-fade pop of the count, and the end of the pop posts a delayed
 * message. When that message fires, the row returns to state 0 and reports its index to the
 * JoinAnimListener. addCount cancels the pending message and replays the pop, so repeated gifts
 * keep the row on screen.
 */
package com.melbetra.phtt.weidget.gift.gem;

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
import com.melbetra.phtt.weidget.gift.StrokeTextView;
import com.melbetra.phtt.weidget.gift.join.JoinAnimListener;
import com.melbetra.phtt.weidget.gift.live.GiftItemLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SendGemItemLayout extends LinearLayout implements Animation.AnimationListener {

    private LottieAnimationView giftLottieLayout;
    private TextView contentTv,  commentTv;
    private SVGAImageView svgaImageView;
    private Animation translateAnim;
    private ObjectAnimator numAnimator;
    private GemReceiveEntity animEntity;
    private StrokeTextView giftNum ;
    private TextView nickNameTv;
    private JoinAnimListener animListener;
    public final String TAG = GiftItemLayout.class.getSimpleName();
    /*
    * 0 ； 隐藏状态
    * 1 ；显示状态
    * */
    public int state = 0;

    /**
     * These are the values for state, and the root layout compares getState() against them to
     * decide whether a row is free or can take more count.
     */
    public static final int JOIN_ITEM_DEFAULT = 0;
    public static final int JOIN_ITEM_SHOW = 1;

    public static final int SHOW_TIME = 3000;

    /**
     * The key is receive_guid plus send_username, set by setData, and the root layout matches
     * incoming gifts against it.
     */
    public String tag;
    /**
     * The slot number passed to giftAnimEnd is read from the first GiftItemLayout styleable
     * attribute and defaults to 0.
     */
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public String getMyTag() {
        return tag;
    }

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
        View.inflate(context, R.layout.layout_send_gem, this);
        contentTv = findViewById(R.id.content_tv);
        commentTv = findViewById(R.id.comment_tv);
        svgaImageView = findViewById(R.id.svgaView_left);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_content_num);
        initTranslateAnim();
        initNumAnim();
        // Views created in code have no attrs, so index stays 0 unless setIndex is called.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (ta == null) {
            return;
        }
        index = ta.getInteger(0, 0);
        ta.recycle();
    }

    private void initNumAnim() {
        // The count starts at 1.7x, shrinks to 0.8x and settles at 1x, while its alpha dips to 0
        // and back, all over 480 ms.
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX",  1.7f, 0.8f, 1f);
        PropertyValuesHolder pvh2 =PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder pvh3 =PropertyValuesHolder.ofFloat("alpha",  1f, 0f, 1f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum,pvh1,pvh2,pvh3)
                .setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each finished pop restarts the 3000 ms countdown to the row's end.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });

    }


    private void initTranslateAnim() {
        // The SVGA view slides in from 300 px to the left of its place over 200 ms, and fillAfter
        // keeps it at the end position.
        translateAnim = new TranslateAnimation(-300, 0, 0, 0);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }


    private void startNumAnim(){
        if(numAnimator != null){
            numAnimator.start();
        }
    }

    /**
     * setData must run first, since this adds to that entity's repeat; for example, repeat 2 plus
     * count 3 shows 5. Removing message 0 stops the old countdown, so the row cannot end
     * mid-combo.
     */
    public void addCount(int count) {
        handler.removeMessages(0);
        animEntity.repeat+=count;
        giftNum.setText(String.valueOf(animEntity.repeat));
        startNumAnim();
    }

    public void cancelLottie() {
        if(giftLottieLayout != null){
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setAnimListener(JoinAnimListener animListener) {
        this.animListener = animListener;
    }

    public JoinAnimListener getAnimListener() {
        return animListener;
    }

    /**
     * The handler runs on the looper of the thread that builds the view, and message 0 means the
     * display time ran out.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                //真正的结束
                //去掉回调消息,通知监听者自身状态
                handler.removeCallbacksAndMessages(null);
                // The state goes back to 0 before notifying, so the root sees this row as free
                // when it next picks a row.
                state = 0;
                if(animListener != null){
                    animListener.giftAnimEnd(index);
                }
            }
        }
    };

    public void setData(GemReceiveEntity gift) {
        animEntity = gift;
        // The key has the same form as in SendGemRootLayout.loadGift, so later gifts from this
        // sender to this receiver add to this row.
        tag = gift.receive_guid + gift.send_username;
        svgaImageView.setVisibility(View.GONE);
        giftNum.setText("");
        if (TextUtils.isEmpty(gift.comment)){
            commentTv.setVisibility(GONE);
        }else {
            commentTv.setVisibility(VISIBLE);
            commentTv.setText(gift.comment);
        }
        contentTv.setText(String.format("%s sent %d gems to %s",gift.send_username, gift.gem, gift.receive_username));
    }


    private void showFullImage(String gift) {

    }



    /**
     * Unlike View.startAnimation(Animation), this animates only the SVGA child and marks the row
     * as showing at once, before the slide ends.
     */
    public void startAnimation() {
        svgaImageView.startAnimation(translateAnim);
        state = 1;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the slide, clearAnimation removes the filled-after translation and the count pop
        // begins.
        if (animation == translateAnim) {
            svgaImageView.clearAnimation();
            startNumAnim();
        } else {
            //结束,增加延迟
            //播放完动画,发送一个延迟消息
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
