/*
 * Draws one straight line between two stored points, using a 5-pixel-wide paint in a fixed color.
 * setPoints stores new end points and asks for a redraw, and clear reuses it to shrink the line to
 * zero length at the origin.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyView extends View {

    private Paint mPaint;
    /**
     * All four coordinates start at 0, so until setPoints is called, onDraw draws a zero-length
     * line at the top-left corner.
     */
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;

    public MyView(Context context) {
        super(context);
        init();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#EAD16D"));
        mPaint.setStrokeWidth(5f); // 设置线的粗细
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
    }

    /**
     * The int arguments widen to float, and invalidate schedules onDraw so the new segment is
     * drawn.
     */
    public void setPoints(int startX, int startY, int endX, int endY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
        invalidate(); // 重新绘制视图
    }

    public void clear() {
        setPoints(0, 0, 0, 0);
    }
}
