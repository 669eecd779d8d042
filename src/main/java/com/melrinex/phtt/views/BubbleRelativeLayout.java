package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * The body of a bubble popup: a white rounded box with a small triangular leg on one side that
 * points at the anchor. setBubbleParams picks the side (the leg's orientation) and the leg's
 * distance in pixels from the start of that side (left for TOP/BOTTOM, top for LEFT/RIGHT).
 * Padding keeps the children inside the box, off the leg.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float legSize;
    private final float radius;
    private final int contentPadding;
    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    private float legOffset = 0;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        legSize = dp(8);
        radius = dp(8);
        contentPadding = (int) dp(6);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        this.orientation = orientation == null ? BubbleLegOrientation.NONE : orientation;
        this.legOffset = legOffset;
        applyPadding();
        invalidate();
    }

    private void applyPadding() {
        int leg = (int) legSize;
        setPadding(contentPadding + (orientation == BubbleLegOrientation.LEFT ? leg : 0),
                contentPadding + (orientation == BubbleLegOrientation.TOP ? leg : 0),
                contentPadding + (orientation == BubbleLegOrientation.RIGHT ? leg : 0),
                contentPadding + (orientation == BubbleLegOrientation.BOTTOM ? leg : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        box.set(orientation == BubbleLegOrientation.LEFT ? legSize : 0,
                orientation == BubbleLegOrientation.TOP ? legSize : 0,
                w - (orientation == BubbleLegOrientation.RIGHT ? legSize : 0),
                h - (orientation == BubbleLegOrientation.BOTTOM ? legSize : 0));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        switch (orientation) {
            case TOP: {
                float x = clamp(legOffset, box.left + radius + legSize, box.right - radius - legSize);
                path.moveTo(x - legSize, box.top);
                path.lineTo(x, 0);
                path.lineTo(x + legSize, box.top);
                path.close();
                break;
            }
            case BOTTOM: {
                float x = clamp(legOffset, box.left + radius + legSize, box.right - radius - legSize);
                path.moveTo(x - legSize, box.bottom);
                path.lineTo(x, h);
                path.lineTo(x + legSize, box.bottom);
                path.close();
                break;
            }
            case LEFT: {
                float y = clamp(legOffset, box.top + radius + legSize, box.bottom - radius - legSize);
                path.moveTo(box.left, y - legSize);
                path.lineTo(0, y);
                path.lineTo(box.left, y + legSize);
                path.close();
                break;
            }
            case RIGHT: {
                float y = clamp(legOffset, box.top + radius + legSize, box.bottom - radius - legSize);
                path.moveTo(box.right, y - legSize);
                path.lineTo(w, y);
                path.lineTo(box.right, y + legSize);
                path.close();
                break;
            }
            default:
                break;
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return (min + max) / 2;
        }
        return Math.max(min, Math.min(max, value));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
