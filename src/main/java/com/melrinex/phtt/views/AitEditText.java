/*
 * An EditText that passes every non-empty text given to setText through EmojiSpanHelper, with
 * emoji sized to the current text size. The attribute constructor also applies the Arial font from
 * assets, while the one-argument constructor keeps the default typeface.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melrinex.phtt.utils.EmojiSpanHelper;

public class AitEditText extends AppCompatEditText {
    public AitEditText(Context context) {
        super(context);

    }

    public AitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));

    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text goes straight to super unchanged. Other text is copied into a builder
        // so spans can be added to it.
        if (!TextUtils.isEmpty(text)) {
            // 处理emoji
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            EmojiSpanHelper.addEmojis(getContext(), ssb, (int) getTextSize(), 1,
                    (int) getTextSize(), 0, -1, false);
            text = ssb;

        }
        super.setText(text, type);
    }
}
