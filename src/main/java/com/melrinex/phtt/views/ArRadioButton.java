/*
 * A RadioButton that extends the platform class directly, with the AppCompat lint check
 * suppressed. It sets the Arial font from assets when built with XML attributes.
 */
package com.melrinex.phtt.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class ArRadioButton extends RadioButton {
    public ArRadioButton(Context context) {
        super(context);
    }

    public ArRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));
    }
}
