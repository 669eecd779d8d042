/*
 * RecyclerView decoration that fills a curved shape along the bottom edge, beneath the items. When
 * a selected position is set, it outlines that item with a white ring. The ring's centre lies on a
 * circle of mRadius around the bottom-centre point, at the angle given by the item view's own
 * rotation. The ring's position therefore depends on how that view is rotated, not on where it is
 * laid out.
 */
package com.melrinex.phtt.views.circlerv;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ArcItemDecoration extends RecyclerView.ItemDecoration {
    private Path mPath = new Path();
    private Paint mPaint = new Paint();

    private int mSelectedItemPosition = -1;

    private int mRadius = 200; //半径
    public ArcItemDecoration(int color,int radius) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mRadius = radius;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With an empty adapter nothing is drawn, not even the arc.
        if (parent.getAdapter().getItemCount()==0){
            return;
        }
        int width = parent.getWidth();
        int height = parent.getHeight();
        int px = width/2; //圆心x
        int py = height;
        float r = width / 2.f;
        //最下方为贝塞尔曲线绘制的圆弧
        mPath.reset();
        mPath.moveTo(px - r, py);//左下角
        // The quadratic curve runs from bottom-left to bottom-right, with its control point r
        // above the centre, so it peaks r/2 above the bottom; e.g. width 400 gives r 200 and a 100
        // px hump.
        mPath.quadTo(px, py - r, px + r, py);//右下角
        mPath.lineTo(width, py);//右下角
        mPath.lineTo(0, py);//左下角
        mPath.close();
        c.drawPath(mPath, mPaint);

        if (mSelectedItemPosition!=-1){
            View selectedItemView = parent.getLayoutManager().findViewByPosition(mSelectedItemPosition);
            if (selectedItemView!=null){
                float rotation = selectedItemView.getRotation();
                // Rotation 0 puts the centre mRadius right of bottom centre. Screen y grows
                // downward, so rotation 90 gives y = py + mRadius, below the edge, and -90 gives a
                // point above it.
                float x = px+mRadius*(float) Math.cos(Math.toRadians(rotation));
                float y = py+(float) mRadius*(float) Math.sin(Math.toRadians(rotation));
                // The ring's radius is half the item's smaller side; a 120×80 item gets a 40 px
                // ring.
                int radius = Math.min(selectedItemView.getWidth(), selectedItemView.getHeight()) / 2;
                // This temporarily changes the shared paint; the arc's colour and fill style
                // are restored after the ring is drawn.
                int fillColor = mPaint.getColor();
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(5);
                c.drawCircle(x,y,radius,mPaint);
                mPaint.setColor(fillColor);
                mPaint.setStyle(Paint.Style.FILL);
            }
        }
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        mSelectedItemPosition = selectedItemPosition;
    }
}
