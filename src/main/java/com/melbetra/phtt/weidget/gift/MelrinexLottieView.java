/*
 * Lottie animation view that switches to software rendering only on API level 24. All other
 * versions keep Lottie's default render mode. The one-argument constructor delegates with null
 * attributes.
 */
package com.melbetra.phtt.weidget.gift;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

/**
 * Lottie 动画控件，Android 7.0 下使用软件渲染
 */

public class MelrinexLottieView extends LottieAnimationView
{
    public MelrinexLottieView(Context context)
    {
        this(context, null);
    }

    public MelrinexLottieView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
        {
            setRenderMode(RenderMode.SOFTWARE);
        }
    }
}
