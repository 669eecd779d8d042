/*
 * A TextView that uses the "fonts/PoppinsArial.ttf" font and reads emoji settings when inflated
 * with attributes. setText converts emoji unless emojiDefault is set. onDraw centres a left
 * compound drawable together with its text. onTouchEvent consumes the release of a press longer
 * than 500 ms on text that carries clickable spans, so that release never reaches the base class.
 */
package com.melrinex.phtt.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.utils.EmojiSpanHelper;

public class ArTextView extends AppCompatTextView {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mEmojiconTextSize;
    private int mTextStart = 0;
    private int mTextLength = -1;

    private long mTime;
    private boolean mLinkIsResponseLongClick = false; // 响应 <a> 标签的长按事件
    /**
     * False unless the attribute sets it, which keeps emoji conversion on by default.
     */
    private boolean emojiDefault;

    public ArTextView(Context context) {
        super(context);
    }

    public ArTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/PoppinsArial.ttf"));
        init(attrs);

    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalTextView);
        mEmojiconSize = (int) a.getDimension(R.styleable.NormalTextView_emojiconSize, getTextSize());
        mEmojiconAlignment = a.getInt(R.styleable.NormalTextView_emojiconAlignment, 1);
        mTextStart = a.getInteger(R.styleable.NormalTextView_textStart, 0);
        mTextLength = a.getInteger(R.styleable.NormalTextView_textLength, -1);
        emojiDefault = a.getBoolean(R.styleable.NormalTextView_emojiDefault, false);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text and left icon are drawn shifted right by half the unused width. For example, a
        // 300 px view with 100 px of text, a 24 px icon and 8 px padding gives a 132 px body and
        // an 84 px shift. The text is measured trimmed, as a single line.
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            int textWidth = (int) getPaint().measureText(getText().toString().trim());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            int bodyWidth = textWidth + drawableWidth + drawablePadding;
            // save and restore are guarded by the same null check, so they always pair up.
            canvas.save();
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
        if (drawableLeft != null) {
            canvas.restore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //添加长按响应代码
        CharSequence text = getText();
        if (text == null) {
            return super.onTouchEvent(event);
        }
        if (!mLinkIsResponseLongClick && text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            ClickableSpan[] style = sp.getSpans(0, end, ClickableSpan.class);
            // Text without clickable spans gets plain TextView touch handling.
            if (style == null || style.length == 0) {
                return super.onTouchEvent(event);
            }
            // Down stores the press time. An up more than 500 ms later is consumed, so a press
            // from t to t+600 never reaches super on release.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (System.currentTimeMillis() - mTime > 500L) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // When emojiDefault is true, the text is passed to super exactly as given.
        if (!emojiDefault) {
            if (!TextUtils.isEmpty(text)) {
                // 处理emoji
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                EmojiSpanHelper.addEmojis(getContext(), ssb, mEmojiconSize, 1,
                        (int) getTextSize(), 0, -1, false);
                text = ssb;
            }
        }

        super.setText(text, type);
    }
}
