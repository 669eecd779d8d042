/*
 * Draws a small white filled triangle whose apex is at top center and whose base runs along the
 * bottom edge. Its size is fixed in dp at construction and reported from onMeasure whatever the
 * parent asks for.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melrinex.phtt.utils.DisplayUtils;

public class SharpView extends View {

    private Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;

    public SharpView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SharpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Size is computed once here, so it does not follow later changes in layout params.
        mWidth = DisplayUtils.dpToPx(mContext, 10f);
        mHeight = DisplayUtils.dpToPx(mContext, 6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This overrides whatever size super just measured, so match_parent or explicit sizes in
        // XML have no effect.
        this.setMeasuredDimension(mWidth, mHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and Path are allocated on every draw.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true);//Anti aliasing
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        path.moveTo(0, mHeight);
        path.lineTo(mWidth, mHeight);
        // Integer division places the apex at floor(width/2). For example, a width of 25 px puts
        // the apex at x = 12.
        path.lineTo(mWidth / 2, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
