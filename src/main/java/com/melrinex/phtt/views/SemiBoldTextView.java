/*
 * Renders its text through a semi-bold span helper before display, and in the attribute
 * constructor it also sets a bundled Arial typeface.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrinex.phtt.utils.EmojiSpanHelper;

public class SemiBoldTextView extends AppCompatTextView {
    public SemiBoldTextView(Context context) {
        super(context);
    }


    @Override
    public void setText(CharSequence sourceText, TextView.BufferType type) {
        CharSequence text = sourceText;
        // Null or empty text skips the span step and is passed straight to the base class.
        if (!TextUtils.isEmpty(sourceText)){
            SpannableStringBuilder content = new SpannableStringBuilder(sourceText);
            // The text size is cast to int, so any fractional pixels are dropped before the helper
            // gets it.
            EmojiSpanHelper.applySemiBoldSpan(getContext(),content,(int)getTextSize(),1,(int)getTextSize(),0,-1,false);
            text = content;
        }
        super.setText(text, type);
    }


    public SemiBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As with the other text views here, only this attribute constructor applies the custom
        // font.
        Typeface tf = TypefaceHelper.get(context, "fonts/Arial.ttf");
        setTypeface(tf);
    }
}
