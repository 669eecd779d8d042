/*
 * Static helpers that fade a view out or in over 200 ms with an alpha ObjectAnimator.
 */
package com.melbetra.phtt.weidget.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.melrinex.phtt.views.BottomBarLayout;

import java.util.HashMap;

public class LottieAnimationUtils {
    public static HashMap<String, String> animation;

    public static void slideDown(View view, BottomBarLayout layout) {
        // Fades alpha from 1 to 0, then sets GONE when the animator ends, so the view stops taking
        // layout space.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        alphaAnimator.setDuration(200);
        alphaAnimator.start();
    }

    public static void slideUp(View view, BottomBarLayout layout) {
        // Sets VISIBLE when the animator starts, so the fade from 0 to 1 can be seen.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        alphaAnimator.setDuration(200);
        alphaAnimator.start();
    }
}
