/*
 * A CheckedTextView that applies the Arial font from assets when inflated with XML attributes. The
 * one-argument constructor keeps the default typeface.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class ArCheckText extends AppCompatCheckedTextView {
    public ArCheckText(Context context) {
        super(context);
    }

    public ArCheckText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));
    }
}
