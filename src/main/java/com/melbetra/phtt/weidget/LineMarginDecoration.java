/*
 * RecyclerView decoration that reserves `height` pixels below each item and paints a divider
 * rectangle in that gap. The line is inset on both sides by the margin_14 dimension and uses color
 * c_e5 for dark lines or c_ff otherwise.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;

/**
 * 带线
 */
public class LineMarginDecoration extends RecyclerView.ItemDecoration {
    private int padding;
    private int height;
    private boolean showTop;
    private Paint dividerPaint;

    public LineMarginDecoration(int height, boolean showTop, boolean darkLine, Context context) {
        this.height = height;
        this.padding = context.getResources().getDimensionPixelOffset(R.dimen.margin_14);
        this.showTop = showTop;
        dividerPaint = new Paint();
        if (darkLine) {
            dividerPaint.setColor(context.getResources().getColor(R.color.c_e5));
        } else {
            dividerPaint.setColor(context.getResources().getColor(R.color.c_ff));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets the bottom gap, even where no line is drawn.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Works over visible children, not adapter positions, and stops before the last one. With
        // 4 visible children, lines go under children 0–2 when showTop is true, or 1–2 when it is
        // false.
        for (int i = 0; i < childCount - 1; i++) {
            if (showTop) {
                drawLine(parent, i, c, padding, parent.getWidth() - padding);
            } else if (i > 0) {
                drawLine(parent, i, c, padding, parent.getWidth() - padding);
            }
        }
    }

    private void drawLine(RecyclerView parent, int i, Canvas c, int left, int right) {
        View childAt = parent.getChildAt(i);
        // Fills exactly the gap reserved by getItemOffsets, from the child's bottom down by
        // `height`.
        c.drawRect(left, childAt.getBottom(), right, childAt.getBottom() + height, dividerPaint);
    }
}
