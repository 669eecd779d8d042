package com.melrinex.phtt.views.wheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Follows one spin of a wheel: before it starts (with the wheel's centre button), on each frame,
 * and when it stops (the position given to startRotate and the label of the segment it stopped
 * on).
 */
public interface RotateListener {
    void rotateBefore(ImageView goImg);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, String des);
}
