/*
 * A framework RadioButton, hence the AppCompat lint suppression, that applies the bold Arial
 * typeface from TypefaceHelper when created from XML and does no text processing.
 */
package com.melrinex.phtt.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class BoldArRadioButton extends RadioButton {
    public BoldArRadioButton(Context context) {
        super(context);
    }

    public BoldArRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/ArialBold.ttf"));
    }
}
