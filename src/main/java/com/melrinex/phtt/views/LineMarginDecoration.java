/*
 * RecyclerView item decoration that leaves a fixed gap below each item and fills that gap with a
 * solid divider, inset on both sides by the margin_14 dimension. The divider color is chosen once
 * in the constructor from two preset colors. A flag decides whether the first visible row gets a
 * divider.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;

public class LineMarginDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels; it is also the size of the gap that getItemOffsets reserves
     * below each item.
     */
    private int height;
    /**
     * Left and right inset of the divider, read once from R.dimen.margin_14.
     */
    private int padding;
    private Paint dividerPaint;
    private boolean showTop;

    public LineMarginDecoration(int height, boolean showFirst, boolean itemLineColorDark, Context context) {
        this.height = height;
        this.padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_14);
        this.showTop = showFirst;
        dividerPaint = new Paint();
        if (itemLineColorDark) {
            // color_e5
            dividerPaint.setColor(context.getResources().getColor(R.color.c_e5));
        } else {
            // color_ff
            dividerPaint.setColor(context.getResources().getColor(R.color.c_ff));
        }
    }


    private void drawLine(RecyclerView parent, int position, Canvas canvas, int left, int right) {
        final View child = parent.getChildAt(position);
        // The rectangle starts at the child's bottom edge, inside the gap reserved by
        // getItemOffsets.
        int top = child.getBottom();
        int bottom = top + height;
        canvas.drawRect(left, top, right, bottom, dividerPaint);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Runs over the visible children and stops before the last one; for example, with 4
        // children and showTop on, lines go under children 0, 1 and 2, and with it off only under
        // 1 and 2.
        for (int i = 0; i < childCount - 1  ; i++) {
            if (showTop) {
                drawLine(parent, i, c, padding, parent.getWidth() - padding);
            } else {
                // Index 0 is the first attached child view, not adapter position 0, so after
                // scrolling this skips whichever row is first on screen.
                if (i > 0) {
                    drawLine(parent, i, c, padding, parent.getWidth() - padding);
                }
            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last, where no line is drawn.
        outRect.set(0, 0, 0, height);
    }
}
