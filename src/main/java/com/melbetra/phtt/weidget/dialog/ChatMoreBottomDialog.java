/*
 * Shows a popup with two chat extras, voice and location. Each dismisses the popup and then posts
 * a ChatMoreActionEvent with code 1 for voice or 2 for location. The content is measured once at
 * construction, and showUp2 uses that measured size to place the popup just above an anchor view.
 * Two helpers build combined slide-and-fade animations from a vertical pixel offset. The
 * constructor runs only the fade-in.
 */
package com.melbetra.phtt.weidget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import app.model.ChatMoreActionEvent;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class ChatMoreBottomDialog extends PopupWindow {
    private static final int ANIMATION_IN_TIME = 150;
    private static final int ANIMATION_OUT_TIME = 150;
    private TextView voiceTv;
    private TextView locationTv;
    /**
     * Measured once in initView, and read by showUp2 to position the popup.
     */
    private int popupHeight;
    private int popupWidth;

    public ChatMoreBottomDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_chat_more, null);
        voiceTv = view.findViewById(R.id.tv_voice);
        locationTv = view.findViewById(R.id.tv_loc);
        // The popup is dismissed before the event is posted, in both handlers.
        locationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                EventBus.getDefault().post(new ChatMoreActionEvent(2));
            }
        });
        voiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                EventBus.getDefault().post(new ChatMoreActionEvent(1));
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, outside touches and focus let a tap outside the popup or the back
        // key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(view);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size, not the MATCH_PARENT width set above.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        // With offset 0 the translate runs from 0 to 0, so only the fade-in shows. It starts at
        // construction, not when the popup is shown.
        view.startAnimation(createInAnimation(context, 0));
    }

    /**
     * offsetY is the starting vertical offset in pixels. For example, 100 slides the content up
     * 100 px to its place while it fades in over 150 ms. setFillAfter keeps the end state.
     */
    public Animation createInAnimation(Context context, int offsetY) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                offsetY, Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(ANIMATION_IN_TIME);
        set.addAnimation(translateAnimation);


        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_IN_TIME);
        set.addAnimation(alphaAnimation);
        return set;
    }

    /**
     * The reverse of the in animation: it moves from 0 down to offsetY while fading to fully
     * transparent over 150 ms.
     */
    public Animation createOutAnimation(Context context, int offsetY) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, offsetY);
        translateAnimation.setDuration(ANIMATION_OUT_TIME);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(ANIMATION_OUT_TIME);
        set.addAnimation(alphaAnimation);
        return set;
    }

    /**
     * Returns this so the dismiss listener can be set in a chain.
     */
    public ChatMoreBottomDialog setListener(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    /**
     * Example: anchor at x 200, width 100, popupWidth 60 gives x = 200 + 50 - 30 = 220. The y of
     * location[1] - popupHeight puts the popup's bottom edge at the anchor's top.
     */
    public void showUp2(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centered horizontally above the anchor
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }
}
