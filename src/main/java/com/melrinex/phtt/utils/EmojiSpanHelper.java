package com.melrinex.phtt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

/**
 * Replaces the emoji characters of a text by picture spans, as the app's text views and edit
 * texts do in setText. Arguments, as the views pass them: the picture size in pixels, the span
 * alignment (0 bottom, 1 baseline, as DynamicDrawableSpan), the text size, the start index and the
 * length of the part to scan (-1 to the end), and whether the system's own emoji glyphs are kept.
 *
 * The picture of an emoji is the drawable named "emoji_" + its code point in lower-case hex
 * (e.g. emoji_1f604). An emoji without such a drawable is left as text, so the system draws it.
 */
public class EmojiSpanHelper {

    private static final SparseIntArray ICONS = new SparseIntArray();
    private static final int NONE = 0;
    private static final int UNKNOWN = -1;

    private EmojiSpanHelper() {
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment,
                                 int textSize, int index, int length, boolean useSystemDefault) {
        if (context == null || text == null || useSystemDefault) {
            return;
        }
        int textLength = text.length();
        int start = Math.max(0, Math.min(index, textLength));
        int end = (length < 0 || start + length > textLength) ? textLength : start + length;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint) && text.getSpans(i, i + count, ImageSpan.class).length == 0) {
                int icon = iconOf(context, codePoint);
                if (icon != NONE) {
                    Drawable drawable = ContextCompat.getDrawable(context, icon);
                    if (drawable != null) {
                        int size = emojiSize > 0 ? emojiSize : textSize;
                        drawable.setBounds(0, 0, size, size);
                        int align = emojiAlignment == 0 ? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE;
                        text.setSpan(new ImageSpan(drawable, align), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            i += count;
        }
    }

    /** Same as addEmojis; the form the bold views call. */
    public static void applyEmojiSpans(Context context, Spannable text, int emojiSize, int emojiAlignment,
                                       int textSize, int index, int length, boolean useSystemDefault) {
        addEmojis(context, text, emojiSize, emojiAlignment, textSize, index, length, useSystemDefault);
    }

    /** The emoji pictures of addEmojis, and the whole text in the medium ("semibold") weight. */
    public static void applySemiBoldSpan(Context context, Spannable text, int emojiSize, int emojiAlignment,
                                         int textSize, int index, int length, boolean useSystemDefault) {
        if (text == null) {
            return;
        }
        text.setSpan(new TypefaceSpan("sans-serif-medium"), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addEmojis(context, text, emojiSize, emojiAlignment, textSize, index, length, useSystemDefault);
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 && codePoint <= 0x1FAFF
                || codePoint >= 0x2600 && codePoint <= 0x27BF
                || codePoint >= 0x2300 && codePoint <= 0x23FF
                || codePoint >= 0x2B00 && codePoint <= 0x2BFF;
    }

    private static int iconOf(Context context, int codePoint) {
        synchronized (ICONS) {
            int icon = ICONS.get(codePoint, UNKNOWN);
            if (icon == UNKNOWN) {
                icon = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint),
                        "drawable", context.getPackageName());
                ICONS.put(codePoint, icon);
            }
            return icon;
        }
    }
}
