/*
 * A plain radio button that switches to the bold Arial font only when inflated from XML; the lint
 * suppression permits extending the framework class instead of its AppCompat variant.
 */
package com.melbetra.phtt.weidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class BoldRadioButton extends RadioButton {
    public BoldRadioButton(Context context) {
        super(context);
    }
    public BoldRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = TypefaceHelper.get(context, "fonts/ArialBold.ttf");
        this.setTypeface(typeface);
    }
}
