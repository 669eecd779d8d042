/*
 * An edit text that, when inflated from XML, uses the bold Arial font and reads emoji sizing
 * attributes. It rebuilds each non-empty text passed to setText as a spannable with emoji spans
 * applied.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ganhigh.melrinex.R;
import com.melbetra.phtt.utils.EmojiSpanHelper;

public class BoldEditText extends AppCompatEditText {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private int mTextStart = 0;
    private int mTextLength = -1;

    public BoldEditText(Context context) {
        super(context);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalTextView);
        // indices into the NormalTextView styleable
        mEmojiconSize = (int) a.getDimension(1, getTextSize());
        mEmojiconAlignment = a.getInt(0, 1);
        mTextStart = a.getInteger(3, 0);
        mTextLength = a.getInteger(2, -1);
        a.recycle();
    }

    public BoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface typeface = TypefaceHelper.get(context, "fonts/ArialBold.ttf");
        this.setTypeface(typeface);
        init(attrs);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text goes to the base class unchanged, so clearing the field does no span
        // work.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The emoji size comes from the attributes read in init, while the alignment, start
            // and length arguments are fixed values here rather than the stored fields.
            EmojiSpanHelper.applyEmoji(getContext(), builder, mEmojiconSize, 1,
                    (int) getTextSize(), 0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
