package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of an image chat message. While it uploads, showShadow(true) darkens it and
 * setProgressVisible(true) draws the upload percent (setPercent, 0-100) in its middle.
 */
public class BubbleImageView extends AppCompatImageView {

    private final Paint shadowPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean progressVisible;
    private boolean shadow;
    private int percent;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(0x80000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void showShadow(boolean show) {
        this.shadow = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadow) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadowPaint);
        }
        if (progressVisible) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
        }
    }
}
