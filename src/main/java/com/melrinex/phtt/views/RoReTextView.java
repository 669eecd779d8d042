/*
 * Swaps in the bundled Roboto Regular font after the text view is built from attributes.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoReTextView extends AppCompatTextView {
    public RoReTextView(Context context) {
        super(context);
    }

    public RoReTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor, which layout inflation calls, loads this font; views
        // built in code with either other constructor keep the theme's default typeface.
        Typeface tf = TypefaceHelper.get(context, "fonts/Roboto-Regular.ttf");
        setTypeface(tf);
    }

    public RoReTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
