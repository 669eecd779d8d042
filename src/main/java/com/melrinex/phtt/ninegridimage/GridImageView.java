/*
 * A drawee-backed image view used as a grid cell. When built in code it gets a short fade-in and a
 * placeholder drawable, while the XML constructor keeps the superclass defaults.
 */
package com.melrinex.phtt.ninegridimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melrinex.phtt.views.FrescoImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.ganhigh.melrinex.R;

public class GridImageView extends FrescoImageView {

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridImageView(Context context) {
        super(context);
        // The 100 ms fade eases the swap from placeholder to loaded image, and the placeholder
        // shows until loading finishes.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(R.drawable.img_palceholder)
                .build();
        setHierarchy(hierarchy);
    }

    /**
     * Overridden only to forward to the superclass; the annotation silences the lint check that
     * asks for performClick handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
