/*
 * RelativeLayout that paints a filled circle behind its children, using a colour and alpha read
 * from XML or set later. The colour is split into red, green and blue parts held in colors. onDraw
 * combines these with the separate alpha, so any alpha bits in the colour itself are ignored.
 */
package com.melrinex.phtt.views.circlerv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ganhigh.melrinex.R;

public class CircleRelativeLayout extends RelativeLayout {

    private int[] colors;
    private int color;
    private int alpha;

    public CircleRelativeLayout(Context context) {
        super(context);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the circle be painted.
        setWillNotDraw(false);//此行注释掉，不会画出图形
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CircleRelativeLayoutLayout);
        color = array.getColor(R.styleable.CircleRelativeLayoutLayout_circleRelativeLayoutLayoutColor, 0);
        alpha = array.getInteger(R.styleable.CircleRelativeLayoutLayout_circleRelativeLayoutLayoutAlpha, 100);
        setColors();
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        // The circle is sized from the width alone and touches the left and top edges; e.g. width
        // 200 gives centre (100,100) and radius 100.
        int radius = width / 2;
        Paint paint = new Paint();
        // setARGB takes values from 0 to 255, so the default alpha of 100 makes the circle partly
        // transparent.
        paint.setARGB(alpha, colors[0], colors[1], colors[2]);
        paint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, paint);
        super.onDraw(canvas);
    }

    public void setAlhpa(int alhpa){
        alpha = alhpa;
        invalidate();
    }

    public void setColor(int col){
        color=col;
        setColors();
        invalidate();
    }

    public void setColors() {
        // Example: 0x80FF8000 splits into 255, 128 and 0; the top alpha byte is masked out.
        colors = new int[]{(color & 0xff0000) >> 16, (color & 0x00ff00) >> 8, (color & 0x0000ff)};
    }
}
