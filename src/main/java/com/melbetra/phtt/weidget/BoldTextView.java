/*
 * A text view that uses the bold Arial font when inflated from XML and passes each non-empty text
 * through EmojiSpanHelper before the base class stores it.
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

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
    }


    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = TypefaceHelper.get(context, "fonts/ArialBold.ttf");
        this.setTypeface(typeface);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text skips span building; otherwise the text is copied into a
        // SpannableStringBuilder, handed to the helper and then set in place of the original.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiSpanHelper.applyEmoji(getContext(), builder, (int) getTextSize(), 1,
                    (int) getTextSize(), 0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
