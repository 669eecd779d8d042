/*
 * An EditText that, when built from XML, applies the bold Arial typeface from TypefaceHelper and
 * reads NormalTextView size, alignment and range attributes. Every non-empty setText is wrapped in
 * a SpannableStringBuilder and passed to EmojiSpanHelper.applyEmojiSpans before display.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.utils.EmojiSpanHelper;

public class BoldArEditText extends AppCompatEditText {

    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private int mTextStart = 0;
    private int mTextLength = -1;

    public BoldArEditText(Context context) {
        super(context);
    }

    public BoldArEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/ArialBold.ttf"));
        init(attrs);
    }

    /**
     * Reads NormalTextView attributes; defaults are the text size for emojiconSize, 1 for
     * emojiconAlignment, 0 for textStart and -1 for textLength.
     */
    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalTextView);
        // getDimension returns pixels as a float, and the cast truncates it; for example, 20.7
        // becomes 20.
        mEmojiconSize = (int) a.getDimension(R.styleable.NormalTextView_emojiconSize, getTextSize());
        mEmojiconAlignment = a.getInt(R.styleable.NormalTextView_emojiconAlignment, 1);
        mTextStart = a.getInteger(R.styleable.NormalTextView_textStart, 0);
        mTextLength = a.getInteger(R.styleable.NormalTextView_textLength, -1);
        // The TypedArray goes back to the system pool here, so it must not be read after this
        // line.
        a.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text skips span processing and reaches super unchanged.
        if (!TextUtils.isEmpty(text)) {
            // Copying into a builder gives the helper a mutable Spannable. The copy, not the
            // caller's sequence, is what gets displayed.
            text = new SpannableStringBuilder(text);
            EmojiSpanHelper.applyEmojiSpans(getContext(), (SpannableStringBuilder) text, mEmojiconSize, 1, (int)getTextSize(), 0, -1, false);
        }

        super.setText(text, type);
    }
}
