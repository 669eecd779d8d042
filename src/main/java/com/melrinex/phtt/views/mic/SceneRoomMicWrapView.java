package com.melrinex.phtt.views.mic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melrinex.phtt.bean.SlotEntity;

import java.util.List;

/**
 * Holds the game room's seat row over the game: setMicView puts the row in, the seat calls
 * (list, clicks, sound levels) go to it. shirnkMicView draws the row smaller while the game needs
 * the room (SHRINK_SCALE, from its left edge); spreadMicView brings it back to full size.
 */
public class SceneRoomMicWrapView extends FrameLayout {

    private static final float SHRINK_SCALE = 0.7f;
    private static final long ANIM_DURATION = 200;

    private AudioRoomGameMicView micView;

    public SceneRoomMicWrapView(Context context) {
        this(context, null);
    }

    public SceneRoomMicWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public void setMicView(AudioRoomGameMicView micView) {
        if (this.micView != null) {
            removeView(this.micView);
        }
        this.micView = micView;
        if (micView != null) {
            addView(micView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setList(List<SlotEntity> slots) {
        if (micView != null) {
            micView.setList(slots);
        }
    }

    public void setOnMicItemClickListener(OnMicItemClickListener listener) {
        if (micView != null) {
            micView.setOnMicItemClickListener(listener);
        }
    }

    public void startSoundLevel(int position) {
        if (micView != null) {
            micView.startSoundLevel(position);
        }
    }

    public void stopSoundLevel(int position) {
        if (micView != null) {
            micView.stopSoundLevel(position);
        }
    }

    public void shirnkMicView() {
        scaleTo(SHRINK_SCALE);
    }

    public void spreadMicView() {
        scaleTo(1f);
    }

    private void scaleTo(float scale) {
        if (micView == null) {
            return;
        }
        micView.setPivotX(0);
        micView.setPivotY(0);
        micView.animate().scaleX(scale).scaleY(scale).setDuration(ANIM_DURATION).start();
    }
}
