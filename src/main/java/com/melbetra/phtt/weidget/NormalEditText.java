/*
 * An edit text that applies the Arial font when inflated and sends any non-empty text given to
 * setText through EmojiSpanHelper.applyEmojis on a SpannableStringBuilder before the base class
 * stores it. init reads the NormalTextView styleable into emoji size, alignment, start and length
 * fields. setText takes only the size from these; alignment is always baseline, with start 0 and
 * length -1.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ganhigh.melrinex.R;
import com.melbetra.phtt.utils.EmojiSpanHelper;

public class NormalEditText extends AppCompatEditText {
    private int mEmojiconSize;

    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private int mTextLength = -1;
    private int mTextStart = 0;

    public NormalEditText(Context context) {
        super(context);
    }

    public NormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalTextView);
        // Attribute index 1 is the emoji size in pixels and defaults to the current text size, so
        // 42px text gives 42px emojis, truncated to int.
        mEmojiconSize = (int) a.getDimension(1, getTextSize
                ());
        mEmojiconAlignment = a.getInt(0, DynamicDrawableSpan
                .ALIGN_BASELINE);
        mTextStart = a.getInteger(3, 0);
        mTextLength = a.getInteger(2, -1);
        a.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text skips the span work and goes straight to the base class.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiSpanHelper.applyEmojis(getContext(), builder, mEmojiconSize, DynamicDrawableSpan.ALIGN_BASELINE,
                    (int) getTextSize(), 0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
