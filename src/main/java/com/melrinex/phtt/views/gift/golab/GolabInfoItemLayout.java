/*
 * Displays one gift or lucky-wheel notice with sender, receiver and count, and times how long it
 * stays up. The root fills it through setData and then calls startAnimation(), which marks it
 * shown and slides a child view in. The end of that slide starts the count pop, and the end of the
 * pop arms a four-second timer on the handler. When the timer fires, the item returns to the
 * default state and reports its index through GolabAnimListener. addCount resets the timer and
 * replays the pop, so the item stays up while the same gift keeps arriving.
 */
package com.melrinex.phtt.views.gift.golab;


import com.melrinex.phtt.views.gift.golab.GolabAnimListener;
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
import com.melrinex.phtt.bean.GemReceiveEntity;
import app.model.JoinRoomEvent;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.melrinex.phtt.views.gift.live.GiftItemLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

public class GolabInfoItemLayout extends LinearLayout implements Animation.AnimationListener {

    /**
     * DEFAULT means the root may load the next queued entry into this item; SHOW means an entry is
     * on screen, and arrivals with the same key are added to its count.
     */
    public static final int JOIN_ITEM_DEFAULT = 0;
    public static final int JOIN_ITEM_SHOW = 1;
    private GemReceiveEntity animEntity;
    /**
     * Merge key of the shown entry, built in setData from the entity's guids and names; the root
     * compares it with the key of each arrival.
     */
    public String tag;
    private Animation translateAnim;
    private ObjectAnimator numAnimator;
    private FrescoImageView send_user;
    private FrescoImageView receive_user;
    private FrescoImageView receive_gift;
    private TextView nickNameTv;
    private TextView action_tv;
    private TextView send_name;
    private TextView receive_name;

    private TextView num_tv;
    private  RelativeLayout  layout_golab;
    private SVGAImageView svgaImageView;
    private LottieAnimationView giftLottieLayout;
    private StrokeTextView giftNum;
    private GolabAnimListener animListener;
    public final String TAG = GiftItemLayout.class.getSimpleName();
    public  int index;
    public int state = JOIN_ITEM_DEFAULT;
    /**
     * Milliseconds the item stays up after the last count pop before it reports that it is done.
     */
    public static final int SHOW_TIME = 4000;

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
     * Inflates the child views and builds both animations once. The index attribute is read only
     * when XML attributes are given, so an item built in code keeps index 0 unless setIndex is
     * called.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_golab, this);
        send_user = findViewById(R.id.send_user);
        receive_user =findViewById(R.id.receive_user);
        receive_gift =findViewById(R.id.receive_gift);
        action_tv =findViewById(R.id.action_tv);
        send_name =findViewById(R.id.send_name);
        receive_name =findViewById(R.id.receive_name);
        num_tv =findViewById(R.id.num_tv);
        layout_golab=findViewById(R.id.layout_golab);
        svgaImageView = findViewById(R.id.svgaView_left);
        giftLottieLayout = findViewById(R.id.flayout_lottie_left);
        giftLottieLayout.loop(true);
        giftNum = findViewById(R.id.tv_content_num);
        initTranslateAnim();
        initNumAnim();
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.GiftItemLayout, 0, 0);
        if (ta == null) return;
        // Reads the index attribute of the GiftItemLayout styleable; the root only acts on index 2.
        index = ta.getInteger(R.styleable.GiftItemLayout_index, 0);
        ta.recycle();
    }

    /**
     * Builds the count pop: scale goes 1.7 to 0.8 to 1.0 on both axes while alpha dips to 0 and
     * back, over 480 ms on the giftNum view.
     */
    private void initNumAnim(){
        PropertyValuesHolder giftNumX = PropertyValuesHolder.ofFloat(
                "scaleX", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder giftNumY = PropertyValuesHolder.ofFloat(
                "scaleY", 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder alphaNum = PropertyValuesHolder.ofFloat(
                "alpha", 1.0f, 0.0f, 1.0f);
        numAnimator = ObjectAnimator.ofPropertyValuesHolder(giftNum, giftNumX, giftNumY,alphaNum).setDuration(480);
        numAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The display timer starts only after the pop finishes, so each new count gives
                // another full 4000 ms after the 480 ms pop.
                handler.sendEmptyMessageDelayed(0, SHOW_TIME);
            }
        });
    }

    /**
     * Slides the SVGA view in from 300 px left of its place to its place in 200 ms; fillAfter
     * holds the end position, and having this object as listener chains the count pop.
     */
    private void initTranslateAnim(){
        translateAnim = new TranslateAnimation(-300.0f, 0.0f, 0.0f, 0.0f);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    private void startNumAnim(){
        if (numAnimator != null){
            numAnimator.start();
        }
    }

    /**
     * Binds an entity and sets the merge key for its type: type 1 is a gift with both users and a
     * count, type 2 is a lucky-wheel launch, and any other type leaves the views and tag
     * unchanged.
     */
    public void setData(final GemReceiveEntity giftEntity) {
        animEntity =giftEntity;
        svgaImageView.setVisibility(GONE);
        if (giftEntity.type==1){
            tag = giftEntity.receive_guid + giftEntity.gift_guid + giftEntity.send_guid;
            send_user.setImageUri(giftEntity.send_avatar);
            send_name.setText(giftEntity.send_username);
            receive_user.setImageUri(giftEntity.receive_avatar);
            receive_name.setText(giftEntity.receive_username);
            receive_gift.setImageUri(giftEntity.gift_img);
            num_tv.setText(" x " + giftEntity.repeat);
            send_name.setVisibility(VISIBLE);
            action_tv.setText(" Sent ");
            receive_user.setVisibility(VISIBLE);
            receive_gift.setVisibility(VISIBLE);
            receive_name.setVisibility(VISIBLE);
            num_tv.setVisibility(VISIBLE);
        }else if (giftEntity.type==2){
            tag = giftEntity.receive_guid + giftEntity.send_username + giftEntity.send_guid;
            send_user.setImageUri(giftEntity.send_avatar);
            send_name.setText(giftEntity.send_username);
            action_tv.setText("launched a lucky wheel");
            // For type 2 the receiver avatar view shows the gift image; the receiver name becomes
            // invisible but keeps its space, while the gift image and count are removed from
            // layout.
            receive_user.setImageUri(giftEntity.gift_img);
            receive_gift.setVisibility(GONE);
            receive_name.setVisibility(INVISIBLE);
            num_tv.setVisibility(GONE);
        }
        // Each call replaces the click listener, so a tap posts a JoinRoomEvent for the entry
        // bound last, with that entry's channel and live type.
        layout_golab.setOnClickListener(view -> {
            Tracker.onClick(view);
            EventBus.getDefault().post(new JoinRoomEvent(giftEntity.channel_id,giftEntity.live_type,1));
        });
    }


    public void startAnimation(){
        svgaImageView.startAnimation(translateAnim);
        state = JOIN_ITEM_SHOW;
    }


    /**
     * Also drops every pending handler message, so a running display timer does not report
     * giftAnimEnd afterwards.
     */
    public void cancelLottie(){
        if (giftLottieLayout != null) {
            giftLottieLayout.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Adds arrivals to the shown count; for example, repeat 3 plus 2 shows x 5. Removing message 0
     * first stops the old timer, and the replayed pop arms a fresh one. Relies on setData having
     * stored an entity.
     */
    public void addCount(int gift_repeats) {
        handler.removeMessages(0);
        animEntity.repeat += gift_repeats;
            num_tv.setText(" x " + animEntity.repeat);
        startNumAnim();
    }

    public String getMyTag() {
        return tag;
    }

    public void setMyTag(String gift_tag) {
        this.tag = gift_tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int stateDefault) {
        this.state = stateDefault;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the slide-in chains into the count pop, and clearing it first drops the held
        // transform. Any other animation reporting here goes straight to the display timer.
        if (animation==translateAnim){
            svgaImageView.clearAnimation();
            startNumAnim();
        }else {
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public GolabAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(GolabAnimListener listener) {
        this.animListener = listener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    private void showFullImage(String img) {
    }


    /**
     * Message 0 is the display timer; the handler runs on the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Clears any remaining messages, frees the item for the next entry, then tells
                    // the owner which item finished.
                    handler.removeCallbacksAndMessages(null);
                    state = JOIN_ITEM_DEFAULT;
                    if (animListener != null) {
                        animListener.giftAnimEnd(index);
                    }
                }
            }
    };

}
