/*
 * Voice clip button that shows a Lottie animation while its clip plays and coordinates rows
 * through EventBus. While attached to a window each instance is registered, and a tap in the
 * list-row setData posts a VoicePlayEvent carrying its URL. Every registered instance then stops
 * its own animation, and those whose stored url equals the event's start it, so the tapped clip is
 * shown as playing. Playback goes through AudioPlayer.playWithCallback, whose onStop rewinds the
 * animation to progress 0, while the three-argument setData skips the event and starts the
 * animation directly.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.VoiceItemListener;
import listener.VoicePlayCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.VoicePlayEvent;

import app.media.AudioPlayer;

public class YellowVoicePlayLayout extends LinearLayout {

    private View rootView;
    private TextView timeTv;
    private ImageView playImg;
    private LottieAnimationView lottieAnimationView;
    private VoiceItemListener voiceItemListener;
    private int pos;
    private int flag;
    /**
     * Set only by the list-row setData; stays null for views bound with the three-argument
     * setData.
     */
    private String url;

    /**
     * Does not inflate, so setData would throw.
     */
    public YellowVoicePlayLayout(Context context) {
        // Inflates nothing, so every child view field stays null.
        super(context);
    }

    /**
     * Runs on the main thread, so a post from a click handler on the main thread is delivered here
     * before playback starts. With url still null, equals returns false, so such a view only
     * stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePlayEvent(VoicePlayEvent event){
        if(event!=null){
            stopPlay();
           if(event.audioUrl.equals(url)){
               startAnimation();
           }
        }
    }

    public YellowVoicePlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates item_yellow_voice_play into this view; the Lottie view is found from the whole
        // tree and the text and play icon under llayout_root.
        LayoutInflater.from(context).inflate(R.layout.item_yellow_voice_play, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.VoiceStyle);
        typedArray.getInt(R.styleable.VoiceStyle_style, 0);
        typedArray.recycle();
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        rootView = findViewById(R.id.llayout_root);
        timeTv = rootView.findViewById(R.id.tv_time);
        playImg = rootView.findViewById(R.id.img_play);

    }

    public void setData(final String audio_url, int lengthSec, final VoiceItemListener voiceItemListener) {
        this.voiceItemListener = voiceItemListener;
        // Shows the length as seconds plus a double quote, so 8 becomes 8".
        timeTv.setText(lengthSec + "\"");
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at once without posting an event, so animations in other rows are not
                // stopped by this path.
                startAnimation();
                AudioPlayer.playWithCallback(audio_url, new VoicePlayCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                        stopPlay();
                    }
                });
            }
        });
    }

    /**
     * Stores url so that onVoicePlayEvent can tell which row was tapped. isPlaying false resets the
     * animation; true leaves any running animation alone.
     */
    public void setData(final String audio_url, int lengthSec, boolean isPlaying, int pos, int flag, final VoiceItemListener voiceItemListener) {
        this.pos = pos;
        this.flag = flag;
        this.voiceItemListener = voiceItemListener;
        // Kept for onVoicePlayEvent to compare with each posted URL.
        this.url = audio_url;
        timeTv.setText(lengthSec + "\"");
        // Runs before the click handler is set and only touches the animation; stopPlay does not
        // call the listener.
        if(!isPlaying) {
            stopPlay();
        }
        // The post also reaches this view when it is attached, so here the event handler, not the
        // click, starts the animation.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布事件，所有对象去停止播放
                EventBus.getDefault().post(new VoicePlayEvent(audio_url));
                //只处理点击当前的
                // 开始播放语音
                 AudioPlayer.playWithCallback(audio_url, new VoicePlayCallback() {
                     @Override
                     public void onStart() {
                     }

                     @Override
                     public void onStop() {
                         // Rewinds when AudioPlayer reports the end of playback; no event is
                         // posted, so other rows keep their state.
                         stopPlay();
                     }
                 });
            }
        });
    }

    public void startAnimation() {
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * cancelAnimation stops the Lottie animation and setProgress(0f) shows its first frame; with
     * no Lottie view nothing happens.
     */
    public void stopPlay() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView .setProgress(0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check is needed because EventBus throws if an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events reaching views that are off screen and lets the bus
        // drop its reference to this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
