package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A vertical roll of item views (the home screens' rank roll): setAdapter adds one view per item
 * and, with more than one item, rolls to the next one every INTERVAL ms, sliding up.
 */
public class MarqueeView extends ViewFlipper {

    /** Supplies the rolled views. */
    public interface MarqueeViewAdapter {
        View getView(int position);

        int getCount();
    }

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setAdapter(MarqueeViewAdapter adapter) {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
