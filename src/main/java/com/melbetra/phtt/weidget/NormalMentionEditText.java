/*
 * A spyglass MentionsEditText whose setText wraps non-empty text in a SpannableStringBuilder and
 * has EmojiSpanHelper add emoji spans before the base class stores it. Unlike the other widgets
 * here it sets no custom typeface and reads no attributes.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import com.melbetra.phtt.utils.EmojiSpanHelper;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public class NormalMentionEditText extends MentionsEditText{

    public NormalMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalMentionEditText(Context context) {
        super(context);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Both the emoji size and the text size argument come from getTextSize() truncated to
            // int, e.g. 40.5px becomes 40.
            EmojiSpanHelper.applyEmojis(getContext(), builder, (int) getTextSize(),
                    DynamicDrawableSpan.ALIGN_BASELINE, (int) getTextSize(),
                    0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
