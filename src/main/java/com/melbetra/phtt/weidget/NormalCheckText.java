/*
 * A checked text view that sets the Arial font asset through TypefaceHelper only when inflated
 * with attributes; the code-only constructor keeps the default typeface.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class NormalCheckText extends AppCompatCheckedTextView {

    public NormalCheckText(Context context) {
        super(context);
    }

    public NormalCheckText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));

    }

}
