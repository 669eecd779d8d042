/*
 * A text view that loads the Arial font when inflated, passes set text through EmojiSpanHelper,
 * centres a left compound drawable together with its text, and swallows the release of long
 * presses on text that holds clickable links. init reads the NormalTextView styleable once, from
 * the XML constructor, and emojiDefault from it decides whether setText adds spans. onTouchEvent
 * keeps state across one gesture: ACTION_DOWN stamps mTime and the matching ACTION_UP compares
 * against it.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.ganhigh.melrinex.R;
import com.melbetra.phtt.utils.EmojiSpanHelper;

public class NormalTextView extends AppCompatTextView {
    /**
     * Read from attribute index 4; when true, setText leaves text untouched. Views built in code
     * keep false.
     */
    private boolean emojiDefault;
    /**
     * Wall-clock millis of the last ACTION_DOWN on linked text, read by the following ACTION_UP.
     */
    private long mTime;
    private int mEmojiconTextSize;
    /**
     * If mLinkIsResponseLongClick is false,never response textView longClick events when the textView
     * contains Link, else it will response longClick event whatever the textView contain Link or not. It
     * is false by default.
     */
    private boolean mLinkIsResponseLongClick = false;
    /**
     * Emoji image size in pixels from attribute index 1, defaulting to the text size; setText
     * passes it to EmojiSpanHelper.
     */
    private int mEmojiconSize;

    private int mEmojiconAlignment;
    private int mTextLength = -1;
    private int mTextStart = 0;

    public NormalTextView(Context context) {
        super(context);
    }

    public NormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Indices 0 to 4 are read by position from the NormalTextView styleable, as NormalEditText
        // does; recycle must come after the last read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalTextView);
        mEmojiconSize = (int) a.getDimension(1, getTextSize
                ());
        mEmojiconAlignment = a.getInt(0, DynamicDrawableSpan
                .ALIGN_BASELINE);
        mTextStart = a.getInteger(3, 0);
        mTextLength = a.getInteger(2, -1);
        emojiDefault = a.getBoolean(4, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        if (drawableLeft != null) {
            // Measures the whole trimmed text as one run with the current paint.
            float textWidth = getPaint().measureText(getText().toString().trim());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            // Example: a 48px drawable, 8px padding and 100px text give bodyWidth 156; in a 400px
            // wide view the canvas shifts right by (400-156)/2 = 122px.
            int bodyWidth = drawableWidth + drawablePadding + (int) textWidth;
            int canvaswidth = this.getWidth();
            // This save is paired with the restore after super.onDraw, under the same drawableLeft
            // check, so the shift does not stay on the canvas for later drawing.
            canvas.save();
            // Shift the canvas so the left drawable and the text are centred together
            canvas.translate((canvaswidth - bodyWidth) / 2, 0);

        }
        super.onDraw(canvas);
        if (drawableLeft != null) {
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        // Null text has no links to check, so normal handling applies.
        if (text == null) {
            return super.onTouchEvent(event);
        }
        // If mLinkIsResponseLongClick is true,return super's onTouchEvent
        if (mLinkIsResponseLongClick) {
            return super.onTouchEvent(event);
        }
        // If mLinkIsResponseLongClick is false and the textview not contain Link Object,return super's
        // onTouchEvent.
        if (text instanceof Spannable) {
            int textLength = text.length();
            // Collects every ClickableSpan over the whole text; one is enough to switch to the
            // timed path.
            ClickableSpan[] links = ((Spannable) text).getSpans(0, textLength, ClickableSpan.class);
            if (links == null || links.length == 0) {
                return super.onTouchEvent(event);
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long time = System.currentTimeMillis();
                    // A press held over 500ms returns true before the base class sees the release,
                    // so it is not treated as a tap, e.g. down at 1000ms and up at 1600ms is
                    // swallowed, up at 1300ms is not.
                    if (time - mTime > 500) {
                        return true;
                    }
                }
            }
        }
        // Moves, quick releases on linked text and all non-Spannable text reach the base class
        // here.
        return super.onTouchEvent(event);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Replace emoji codes with image spans unless emojiDefault is set
        if (!emojiDefault && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Alignment is always baseline here, whatever attribute index 0 holds; start 0 and
            // length -1 are also fixed.
            EmojiSpanHelper.applyEmojis(getContext(), builder, mEmojiconSize, DynamicDrawableSpan.ALIGN_BASELINE,
                    (int) getTextSize(), 0, -1, false);
            text = builder;
        }
        super.setText(text, type);
    }
}
