/*
 * A CheckedTextView that keeps its left compound drawable and text together as one block, centred
 * horizontally, by shifting the canvas before the normal draw.
 */
package com.melbetra.phtt.weidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

@SuppressLint("AppCompatCustomView")
public class DrawableCenterText extends CheckedTextView
{
    public DrawableCenterText(Context context) {
        super(context);
    }

    public DrawableCenterText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());

            float drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + getCompoundDrawablePadding();
            // Shifts by half the leftover width: with width 300, text 100, drawable 40 and padding
            // 10, the block is 150 wide and moves 75px right.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        super.onDraw(canvas);
    }
}
