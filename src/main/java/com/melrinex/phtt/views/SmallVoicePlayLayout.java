/*
 * A compact voice message chip that shows a duration label and an animated speaker icon. It plays
 * audio in one of two modes. The short setData stores a url and listener, and the click listener
 * from the constructor then starts the animation, plays with a callback and resets on stop. The
 * long setData replaces that click listener with a positional AudioPlayer.play call, and the
 * animation then follows only the isPlaying flag the caller passes in, which suits recycled list
 * rows. Only the two-argument constructor inflates the layout.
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

public class SmallVoicePlayLayout extends LinearLayout {

    private ImageView voiceImg;
    private AnimationDrawable animationDrawable;
    private TextView timeTv;

    private int pos;
    private int flag;
    private String url;

    private View rootView;
    private VoiceItemListener voiceItemListener;

    private boolean isPlaying = false;
    private ImageView playImg;

    public SmallVoicePlayLayout(Context context) {
        super(context);
    }

    public SmallVoicePlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_small_voice_play, this, true);
        // The style attribute defaults to 0. A value of 1 selects the alternate look below, and
        // any other value keeps the layout's defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.VoiceStyle);
        int style = typedArray.getInt(R.styleable.VoiceStyle_style, 0);
        typedArray.recycle();

        rootView = (View) findViewById(R.id.llayout_root);
        timeTv = (TextView) rootView.findViewById(R.id.tv_time);
        voiceImg = (ImageView) rootView.findViewById(R.id.img_voice);
        playImg = (ImageView) rootView.findViewById(R.id.img_play);

        // Style 1 swaps the animation drawable, text color, background and play icon, and makes
        // the play icon visible.
        if (style == 1) {
            voiceImg.setImageResource(R.drawable.voice_animation2);
            timeTv.setTextColor(getResources().getColor(R.color.c_70));
            rootView.setBackgroundResource(R.drawable.voice_border_bg);
            playImg.setImageResource(R.drawable.ic_play_voice2);
            playImg.setVisibility(View.VISIBLE);
        }

        ImageView animImg = (ImageView) findViewById(R.id.img_voice);
        // The drawable is read after the style swap so that the animation controlled here is the
        // one actually shown.
        animationDrawable = (AnimationDrawable) animImg.getDrawable();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
                // The url field is read at click time, so the value from the latest short setData
                // call is the one played.
                AudioPlayer.playWithCallback(url, new VoicePlayCallback() {
                    @Override
                    public void onStart() {
                        if (voiceItemListener != null) {
                            voiceItemListener.onStart();
                        }
                    }

                    @Override
                    public void onStop() {
                        // The animation is reset to its first frame before the caller's listener
                        // hears about the stop.
                        stopPlay();
                        if (voiceItemListener != null) {
                            voiceItemListener.onStop();
                        }
                    }
                });
            }
        });
    }

    public void setData(String url, int duriationInSec, VoiceItemListener voiceItemListener) {
        this.url = url;
        this.voiceItemListener = voiceItemListener;
        // Shows whole seconds followed by a double-quote mark, for example 12 becomes 12".
        String timeStr = duriationInSec + "\"";
        timeTv.setText(timeStr);
    }

    /**
     * The isPlaying parameter shadows the field, and the field is not updated here.
     */
    public void setData(final String audio_url, int duriationInSec, boolean isPlaying, final int pos, int flag, VoiceItemListener voiceItemListener) {
        this.pos = pos;
        this.flag = flag;
        this.voiceItemListener = voiceItemListener;
        String timeStr = duriationInSec + "\"";
        timeTv.setText(timeStr);

        // This replaces the constructor's click listener. From then on, clicks neither start the
        // animation nor notify voiceItemListener, and animation state comes only from later
        // setData calls.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer.play(audio_url, pos, flag);
            }
        });

        if (animationDrawable != null) {
            if (isPlaying) {
                startAnimation();
            } else {
                animationDrawable.stop();
                // Selecting frame 0 after stopping shows the idle icon rather than whichever frame
                // the animation was on.
                animationDrawable.selectDrawable(0);
            }
        }
    }

    public void startAnimation() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void stopPlay() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            // The field is cleared only when an animation drawable exists.
            isPlaying = false;
        }
    }
}
