/*
 * Lottie animation view that switches to software rendering only on devices running exactly
 * Android N (API 24). On every other version it keeps the library's default render mode.
 */
package com.melrinex.phtt.views.gift;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

public class MelrinexLottieView extends LottieAnimationView {
    public MelrinexLottieView(Context context) {
        this(context, null);
    }

    public MelrinexLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            setRenderMode(RenderMode.SOFTWARE);
        }
    }
}
