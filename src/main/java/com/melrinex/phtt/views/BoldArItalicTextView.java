/*
 * A TextView that, when inflated from XML, uses the bold-italic Arial face from TypefaceHelper.
 * Each non-empty text goes through EmojiSpanHelper, with the current text size passed for both
 * size arguments.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrinex.phtt.utils.EmojiSpanHelper;

public class BoldArItalicTextView extends AppCompatTextView {


    public BoldArItalicTextView(Context context) {
        super(context);
    }

    public BoldArItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/ArialBoldItalic.otf"));
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is passed to super as is, without wrapping or helper processing.
        if (!TextUtils.isEmpty(text)) {
            text = new SpannableStringBuilder(text);
            EmojiSpanHelper.applyEmojiSpans(getContext(), (SpannableStringBuilder) text, (int)getTextSize(), 1, (int)getTextSize(), 0, -1, false);
        }

        super.setText(text, type);
    }

}
