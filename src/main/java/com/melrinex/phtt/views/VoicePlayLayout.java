/*
 * Plays a voice clip when tapped and shows a frame animation while it plays, in one of two looks
 * chosen by the VoiceStyle style attribute. The two-argument constructor inflates item_voice_play
 * and caches the AnimationDrawable, and setData then binds the duration text and a click handler.
 * The three-argument setData starts the animation itself and stops it through the AudioPlayer
 * callback, which also calls the listener's onStop. The list-row setData instead drives the
 * animation from its isPlaying flag and hands taps to AudioPlayer.play with the row's pos and
 * flag.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

import listener.VoiceItemListener;
import listener.VoicePlayCallback;

import app.media.AudioPlayer;

public class VoicePlayLayout extends LinearLayout {

    private View rootView;
    private ImageView voiceImg;
    private ImageView playImg;
    private TextView timeTv;
    private AnimationDrawable animationDrawable;
    private VoiceItemListener voiceItemListener;
    private int pos;
    /**
     * Set by the list-row setData; its click handler uses the captured parameters of that call.
     */
    private int flag;

    /**
     * Inflates nothing, so every child view field stays null and setData would throw on timeTv.
     */
    public VoicePlayLayout(Context context) {
        super(context);
    }

    public VoicePlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_voice_play, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.VoiceStyle);
        // Only 1 selects the alternate look; 0, the default when the attribute is absent, or any
        // other value keeps the layout's own drawables.
        int style = typedArray.getInt(R.styleable.VoiceStyle_style, 0);
        typedArray.recycle();
        rootView = findViewById(R.id.llayout_root);
        timeTv = rootView.findViewById(R.id.tv_time);
        voiceImg = rootView.findViewById(R.id.img_voice);
        playImg = rootView.findViewById(R.id.img_play);

        if (style == 1) {
            voiceImg.setImageResource(R.drawable.voice_animation2);
            timeTv.setTextColor(getResources().getColor(R.color.c_70));
            rootView.setBackgroundResource(R.drawable.voice_border_bg);
            playImg.setImageResource(R.drawable.ic_play_voice2);
        }

        // Read after the style-1 swap so the cached drawable is the one now shown; the cast throws
        // if img_voice holds a drawable that is not an AnimationDrawable.
        animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.img_voice)).getDrawable();
    }

    public void setData(final String audio_url, int lengthSec, final VoiceItemListener voiceItemListener) {
        this.voiceItemListener = voiceItemListener;
        // Shows whole seconds followed by a double quote, so 12 becomes 12".
        timeTv.setText(lengthSec + "\"");
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
                // Each tap starts a new playback request; only onStop is acted on, resetting the
                // animation through stopPlay.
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
     * List-row variant: isPlaying true runs the animation, false rewinds it to frame 0, so a reused
     * row does not keep another item's state. A tap goes to AudioPlayer.playAt with pos and flag,
     * and this view never stops the animation by itself.
     */
    public void setData(final String audio_url, int lengthSec, boolean isPlaying, int pos, int flag, final VoiceItemListener voiceItemListener) {
        this.pos = pos;
        this.flag = flag;
        this.voiceItemListener = voiceItemListener;
        timeTv.setText(lengthSec + "\"");
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer.play(audio_url, pos,flag);
            }
        });

        // With no cached AnimationDrawable, isPlaying is ignored.
        if(animationDrawable!=null){
            if(isPlaying){
                startAnimation();
            }else {
                // Rewinds without going through stopPlay, so refreshing a row that is not playing
                // does not fire the listener's onStop.
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    public void startAnimation() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Stops, shows frame 0 and then tells the listener; when no AnimationDrawable was cached, the
     * listener is not called either.
     */
    public void stopPlay() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            if (voiceItemListener != null) {
                voiceItemListener.onStop();
            }
        }
    }
}
