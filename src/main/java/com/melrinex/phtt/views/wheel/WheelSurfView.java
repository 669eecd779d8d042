package com.melrinex.phtt.views.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A prize wheel of mTypeNum equal segments, drawn clockwise from the top: segment i has colour
 * mColors[i], label mDeses[i] and, when given, icon mIcons[i] (turned to face outward by
 * rotateBitmaps). A pointer at the top marks the result.
 *
 * startRotate(position) spins the wheel clockwise mMinTimes whole turns plus (position - 1)
 * segments, so position 1 stops on segment 0, position 2 on the last segment, position 3 on the
 * one before it, and so on (the order the dialogs count in); then rotateEnd(position, label of
 * that segment). The spin takes mVarTime ms per segment passed when mVarTime is set, else
 * (mMinTimes + 1) seconds.
 */
public class WheelSurfView extends FrameLayout {

    /** The wheel's settings: new Builder().setm...(...).build(), then setConfig(builder). */
    public static class Builder {
        List<Integer> mColors = new ArrayList<>();
        List<String> mDeses = new ArrayList<>();
        List<Bitmap> mIcons;
        int mType = 1;
        int mMinTimes = 3;
        int mTypeNum;
        int mVarTime;
        int mTextColor = Color.WHITE;
        float mTextSize;

        public Builder setmColors(List<Integer> colors) {
            this.mColors = colors == null ? new ArrayList<>() : colors;
            return this;
        }

        public Builder setmDeses(List<String> deses) {
            this.mDeses = deses == null ? new ArrayList<>() : deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            this.mIcons = icons;
            return this;
        }

        /** 1: the wheel is drawn from the colours and labels (the only kind the app uses). */
        public Builder setmType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            this.mMinTimes = minTimes;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            this.mTypeNum = typeNum;
            return this;
        }

        public Builder setmVarTime(int varTime) {
            this.mVarTime = varTime;
            return this;
        }

        public Builder setmTextColor(int textColor) {
            this.mTextColor = textColor;
            return this;
        }

        /** Label size in pixels; 0 picks a size from the wheel's radius. */
        public Builder setmTextSize(float textSize) {
            this.mTextSize = textSize;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private final WheelPanel panel;
    private final ImageView goImg;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private ValueAnimator animator;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new WheelPanel(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        addView(goImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pointerPaint.setColor(Color.parseColor("#FF5252"));
        setWillNotDraw(false);
    }

    /** Each icon turned by its segment's angle (i * 360 / count), so it faces outward on the wheel. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> rotated = new ArrayList<>();
        if (bitmaps == null || bitmaps.isEmpty()) {
            return rotated;
        }
        float step = 360f / bitmaps.size();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null || i == 0) {
                rotated.add(bitmap);
                continue;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(step * i);
            rotated.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return rotated;
    }

    public void setConfig(Builder builder) {
        this.config = builder == null ? new Builder() : builder;
        panel.setRotation(0);
        panel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        this.rotateListener = listener;
    }

    private int count() {
        return config.mTypeNum > 0 ? config.mTypeNum : config.mDeses.size();
    }

    /** Spins to the 1-based position (see the class comment); ignored while a spin runs. */
    public void startRotate(final int position) {
        final int n = count();
        if (n <= 0 || animator != null && animator.isRunning()) {
            return;
        }
        if (rotateListener != null) {
            rotateListener.rotateBefore(goImg);
        }
        float step = 360f / n;
        int steps = ((position - 1) % n + n) % n;
        float start = panel.getRotation() % 360f;
        float end = 360f * Math.max(0, config.mMinTimes) + steps * step;
        long duration = config.mVarTime > 0
                ? (long) config.mVarTime * (Math.max(0, config.mMinTimes) * n + steps)
                : (Math.max(0, config.mMinTimes) + 1) * 1000L;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(Math.max(duration, 300));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            panel.setRotation((Float) animation.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panel.setRotation(end % 360f);
                int segment = (n - steps) % n;
                String des = segment < config.mDeses.size() ? config.mDeses.get(segment) : "";
                if (rotateListener != null) {
                    rotateListener.rotateEnd(position, des);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 16f;
        pointer.reset();
        pointer.moveTo(cx - size / 2, 0);
        pointer.lineTo(cx + size / 2, 0);
        pointer.lineTo(cx, size);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** The turning disc. */
    private class WheelPanel extends View {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelPanel(Context context) {
            super(context);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = count();
            if (n <= 0) {
                return;
            }
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float step = 360f / n;
            text.setColor(config.mTextColor);
            text.setTextSize(config.mTextSize > 0 ? config.mTextSize : Math.max(radius / 8f, 12f));
            for (int i = 0; i < n; i++) {
                // Segment i is centred at i * step clockwise from the top (-90 degrees).
                float centre = -90f + i * step;
                fill.setColor(i < config.mColors.size() ? config.mColors.get(i) : Color.LTGRAY);
                canvas.drawArc(oval, centre - step / 2, step, true, fill);
                double rad = Math.toRadians(centre);
                if (i < config.mDeses.size() && config.mDeses.get(i) != null) {
                    float r = radius * 0.78f;
                    canvas.save();
                    canvas.rotate(i * step, cx, cy);
                    canvas.drawText(config.mDeses.get(i), cx, cy - r + text.getTextSize() / 2, text);
                    canvas.restore();
                }
                if (config.mIcons != null && i < config.mIcons.size() && config.mIcons.get(i) != null) {
                    Bitmap icon = config.mIcons.get(i);
                    float iconSize = radius * 0.3f;
                    float r = radius * 0.5f;
                    float x = cx + (float) (r * Math.cos(rad));
                    float y = cy + (float) (r * Math.sin(rad));
                    RectF dst = new RectF(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
                    canvas.drawBitmap(icon, null, dst, null);
                }
            }
        }
    }
}
