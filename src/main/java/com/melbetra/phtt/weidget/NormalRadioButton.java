/*
 * A framework RadioButton that sets the Arial font asset when inflated with attributes; the lint
 * suppression allows extending the platform widget rather than its AppCompat form.
 */
package com.melbetra.phtt.weidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

@SuppressLint("AppCompatCustomView")
public class NormalRadioButton extends RadioButton {

    public NormalRadioButton(Context context) {
        super(context);
    }

    public NormalRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));

    }

}
