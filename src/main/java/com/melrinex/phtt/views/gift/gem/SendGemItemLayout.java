/*
 * One gift banner slot that shows a sender, an optional comment and a count, and then reports when
 * its display time is over. After setData, startAnimation slides the image in, which pops the
 * count. When the pop ends, a handler message is queued to fire SHOW_TIME later. That message
 * resets state to JOIN_ITEM_DEFAULT and calls the listener's giftAnimEnd with this slot's index.
 * addCount removes the pending message and pops the count again, so each repeat restarts the 3000
 * ms wait. The state and tag fields let the root layout find free slots and merge repeats.
 */
package com.melrinex.phtt.views.gift.gem;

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
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.melrinex.phtt.views.gift.join.JoinAnimListener;
import com.melrinex.phtt.views.gift.live.GiftItemLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SendGemItemLayout extends LinearLayout implements Animation.AnimationListener {

    public final String TAG = GiftItemLayout.class.getSimpleName();

    public final static int JOIN_ITEM_DEFAULT = 0;
    public final static int JOIN_ITEM_SHOW = 1;
    /**
     * JOIN_ITEM_SHOW is set by startAnimation. The handler message and the root's hideAll return
     * it to JOIN_ITEM_DEFAULT, which marks the slot as free.
     */
    public int state = JOIN_ITEM_DEFAULT;
    /**
     * Sender key built in setData as receive_guid + send_username. The root layout compares it to
     * decide whether a new gift adds to this slot's count.
     */
    public String tag;
    private BroadReceiveEntity animEntity;
    /**
     * Passed to giftAnimEnd. It is read from the index attribute, or stays 0 when the view is
     * built without attributes or setIndex is never called.
     */
    public int index;

    private TextView nickNameTv;
    private TextView commentTv;
    private TextView contentTv;

    private LottieAnimationView giftLottieLayout;

    private SVGAImageView svgaImageView;
    private StrokeTextView giftNum;

    private JoinAnimListener animListener;

    private Animation translateAnim;
    private ObjectAnimator numAnimator;

    public static final int SHOW_TIME = 3 * 1000;
    /**
     * Bound to the looper of the thread that constructs the view. Message 0 means the display time
     * is over, and it clears every other pending callback before freeing the slot.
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

    public SendGemItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout must hold every id looked up below, and the animations are built after
        // giftNum exists because the count animator targets it.
        View.inflate(context, R.layout.layout_send_gem, this);
        contentTv = findViewById(R.id.content_tv);
        commentTv = findViewById(R.id.comment_tv);
        svgaImageView = findViewById(R.id.svgaView_left);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_content_num);
        initTranslateAnim();
        initNumAnim();
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (array == null) {
            return;
        }
        index = array.getInteger(R.styleable.GiftItemLayout_index, 0);
        array.recycle();
    }

    private void initNumAnim() {
        // Over 480 ms the count scales 1.7 → 0.8 → 1 and fades 1 → 0 → 1, so it ends at normal
        // size and fully visible.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, pvhX, pvhY, pvhA).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The display countdown starts only after the pop ends, so each addCount delays
                // the slot's exit by 480 ms plus SHOW_TIME.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    private void initTranslateAnim() {
        // Moves from 300 px left of its place to its place in 200 ms. Fill-after keeps the end
        // position once it finishes.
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

    /**
     * Requires setData to have run first, since it adds to the held entity's repeat. For example,
     * repeat 2 plus an incoming 3 shows "5" and restarts the pop.
     */
    public void addCount(int repeat) {
        // Removes the pending end-of-display message so the slot stays up while repeats keep
        // arriving.
        handler.removeMessages(0);
        animEntity.repeat += repeat;
        giftNum.setText(String.valueOf(animEntity.repeat));
        startNumAnim();
    }

    /**
     * The Lottie view is set to loop in init, so it runs until cancelled here. Clearing the
     * handler stops a pending end message from freeing the slot a second time.
     */
    public void cancelLottie() {
        if (giftLottieLayout != null) {
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the image slide-in is told apart here. Its end clears the image's animation and
        // starts the count pop, which in turn starts the countdown.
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

    public void setAnimListener(JoinAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * The count text is emptied here and only filled by addCount, so a fresh slot shows no number
     * until a repeat is merged into it.
     */
    public void setData(BroadReceiveEntity animEntity) {
        this.animEntity = animEntity;
        tag = animEntity.receive_guid + animEntity.send_username;

        svgaImageView.setVisibility(GONE);
        giftNum.setText("");

        if (TextUtils.isEmpty(animEntity.comment)) {
            commentTv.setVisibility(GONE);
        } else {
            commentTv.setVisibility(VISIBLE);
            commentTv.setText(animEntity.comment);
        }
        contentTv.setText(String.format("%s sent %d gems to %s", animEntity.send_username, animEntity.gem, animEntity.receive_username));
    }

    private void showFullImage(String imageName) {
    }

    /**
     * Marks the slot as showing at the same moment the image slide-in starts, so loadGift can
     * merge repeats from then on.
     */
    public void startAnimation() {
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }

    public SendGemItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SendGemItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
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

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public void setState(int newState) {
        this.state = newState;
    }

}
