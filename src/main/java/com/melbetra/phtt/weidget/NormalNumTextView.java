/*
 * A text view that uses the Roboto Regular font asset, loaded through the TypefaceHelper in the
 * views package, only when built by the two-argument XML constructor; the other constructors keep
 * the default typeface.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.melrinex.phtt.views.TypefaceHelper;

public class NormalNumTextView extends AppCompatTextView {

    public NormalNumTextView(Context context) {
        super(context);
    }

    public NormalNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NormalNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Roboto-Regular.ttf"));

    }

}
