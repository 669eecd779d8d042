/*
 * A text view that uses the bold italic Arial font when inflated from XML and, like BoldTextView,
 * rebuilds each non-empty text as a spannable with emoji spans.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.melbetra.phtt.utils.EmojiSpanHelper;

public class BoldItalicTextView extends AppCompatTextView {
    public BoldItalicTextView(Context context) {
        super(context);
    }


    public BoldItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = TypefaceHelper.get(context, "fonts/ArialBoldItalic.otf");
        this.setTypeface(typeface);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Emoji size and text size are both read from getTextSize at the time of the call, so
            // emoji follow the current font size.
            EmojiSpanHelper.applyEmoji(getContext(), builder, (int) getTextSize(), 1,
                    (int) getTextSize(), 0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
