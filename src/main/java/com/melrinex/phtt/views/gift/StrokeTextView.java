/*
 * TextView that paints its text twice to give outlined text. onDraw first draws a stroke using a
 * separate paint copied from the view's own paint, then lets TextView draw the fill on top. A
 * hidden inner TextView is kept in step with this view's text, layout params, measurement and
 * layout.
 */
package com.melrinex.phtt.views.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    /**
     * Created lazily on the first draw and then reused. Its size, flags and alpha are copied from
     * the view's paint on every draw, so the outline follows changes to the text style.
     */
    private TextPaint strokePaint;
    private TextView outlineTextView = null;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlineTextView = new TextView(context, attrs, defStyleAttr);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);

    }

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }

        final Paint paint = getPaint();
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#FFEF35"));
        strokePaint.setStrokeWidth(6);

        final String text = getText().toString();
        // Centres the outline horizontally: a 200 px wide view with 120 px of text starts at x =
        // 40.
        float x = (getWidth() - strokePaint.measureText(text)) / 2;
        int baseline = getBaseline();
        canvas.drawText(text, x, baseline, strokePaint);

        // Runs after the outline so the fill covers the inner half of the stroke.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final CharSequence sequence = outlineTextView.getText();
        // Copies the text only when it differs, and requests a redraw in that case.
        if (sequence == null || !sequence.equals(getText())) {
            outlineTextView.setText(getText());
            this.postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }


}
