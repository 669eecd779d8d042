/*
 * A checked text view that switches to the bold Arial font from TypefaceHelper only when inflated
 * from XML; built in code, it keeps the default typeface.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class BoldCheckText extends AppCompatCheckedTextView {
    public BoldCheckText(Context context) {
        super(context);
    }
    public BoldCheckText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = TypefaceHelper.get(context, "fonts/ArialBold.ttf");
        this.setTypeface(typeface);
    }

}
