/*
 * Draws a TextView's text twice: first as a stroked outline in a color read from XML attributes,
 * then the normal TextView fill on top, giving outlined lettering. On every draw the outline paint
 * copies size, typeface, flags and alpha from the fill paint, so style changes carry over. A
 * second TextView is built from the same attributes and is fed this view's text, measure specs,
 * layout bounds and layout params.
 */
package com.melrinex.phtt.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

@SuppressLint("AppCompatCustomView")
public class CStrokeTextView extends TextView {
    private int color;
    private TextPaint strokePaint;
    private TextView outlineTextView = null;

    public CStrokeTextView(Context context) {
        this(context, null);
    }

    public CStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cStrokeTextViewColor attribute of the CStrokeTextView styleable is read as the
        // outline color, white when unset. The TypedArray is recycled once the color is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CStrokeTextView, defStyleAttr, 0);
        color = typedArray.getColor(R.styleable.CStrokeTextView_cStrokeTextViewColor, Color.WHITE);
        typedArray.recycle();
        outlineTextView = new TextView(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke paint is made once on the first draw and then reused, and all its settings
        // are applied again on each pass.
        if (null == strokePaint) {
            strokePaint = new TextPaint();
        }
        Paint textPaint = getPaint();
        // Size, typeface, flags and alpha are copied from the fill paint so the outline lines up with the
        // glyphs drawn by super.onDraw.
        strokePaint.setTextSize(textPaint.getTextSize());
        strokePaint.setTypeface(textPaint.getTypeface());
        strokePaint.setFlags(textPaint.getFlags());
        // Fake bold with STROKE style and a 3 px width thickens the outline around the letters.
        strokePaint.setFakeBoldText(true);
        strokePaint.setAlpha(textPaint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(3);
        String drawText = getText().toString();
        // The outline is centered in the full view width at the TextView baseline: a 200 px wide
        // view with text measuring 120 px puts x at 40.
        canvas.drawText(drawText, (this.getWidth() - strokePaint.measureText(drawText)) / 2, getBaseline(), strokePaint);
        // The fill is drawn after the outline so it covers the inner edge of the stroke.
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
        CharSequence string = outlineTextView.getText();
        // The copy's text is refreshed only when it differs, and postInvalidate then queues a
        // redraw.
        if (string == null || !string.equals(this.getText())) {
            outlineTextView.setText(this.getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
}
