// Stand-in for SmartProgressBar (com.fphoenixcorneae.progressbar), which no registry serves here: a plain horizontal bar.
package com.fphoenixcorneae.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmartProgressBar extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100f;
    private float progress;

    public SmartProgressBar(Context context) {
        this(context, null);
    }

    public SmartProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0x33000000);
        foreground.setColor(0xffffb300);
    }

    public void setMax(float max) {
        this.max = max <= 0 ? 1 : max;
        invalidate();
    }

    public float getMax() { return max; }
    public float getProgress() { return progress; }

    public void setProgress(float progress, long animDuration) {
        float to = Math.max(0, Math.min(progress, max));
        if (animDuration <= 0) {
            this.progress = to;
            invalidate();
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(this.progress, to).setDuration(animDuration);
        a.addUpdateListener(v -> {
            this.progress = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    public void setProgress(float progress) {
        setProgress(progress, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, background);
        canvas.drawRoundRect(0, 0, getWidth() * (progress / max), getHeight(), r, r, foreground);
    }
}
