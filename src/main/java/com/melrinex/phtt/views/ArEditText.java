/*
 * An EditText that applies Arial and reads emoji settings from the NormalTextView styleable when
 * inflated with attributes. Every non-empty text given to setText is run through EmojiSpanHelper,
 * with emoji sized by mEmojiconSize.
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

public class ArEditText extends AppCompatEditText {
    /**
     * Defaults to the text size in pixels when the attribute is absent. It stays 0 with the
     * one-argument constructor, which never calls init.
     */
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private int mTextStart = 0;
    private int mTextLength = -1;



    public ArEditText(Context context) {
        super(context);
    }
    public ArEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));

        init(attrs);

    }
    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalTextView);
        mEmojiconSize = (int) a.getDimension(R.styleable.NormalTextView_emojiconSize, getTextSize());
        mEmojiconAlignment = a.getInt(R.styleable.NormalTextView_emojiconAlignment, 1);
        mTextStart = a.getInteger(R.styleable.NormalTextView_textStart, 0);
        mTextLength = a.getInteger(R.styleable.NormalTextView_textLength, -1);

        a.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any setText call made by the base constructor runs before init, while mEmojiconSize is
        // still 0. Null or empty text passes through unchanged.
        if (!TextUtils.isEmpty(text)) {
            // 处理emoji
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            EmojiSpanHelper.addEmojis(getContext(), ssb, mEmojiconSize, 1,
                    (int) getTextSize(), 0, -1, false);
            text = ssb;
        }
        super.setText(text, type);
    }
}
