/*
 * Shows an aspect ratio as text and, while the view is selected, draws a filled dot centred near
 * its bottom edge. The label is either a given title or "x:y" built from the two ratio sides, and
 * the numeric ratio is width divided by height. Styled attributes fill these values once during
 * construction. setAspectRatio replaces them later, and getAspectRatio(true) swaps the sides and
 * relabels before returning the ratio. applyColor keeps the dot paint and the selected text colour
 * in step.
 */
package com.melbetra.phtt.ucrop.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.model.AspectRatio;
import com.ganhigh.melrinex.R;

import java.util.Locale;

/**
 * This text view is used in aspect ratio views.
 * <p/>
 * Draws small dot if selected.
 */

@SuppressLint("AppCompatCustomView")
public class AspectRatioTextView extends TextView {

    private Paint paint;
    private final Rect clipBounds = new Rect();
    private int dotSize;
    /**
     * Width divided by height, or 0 when either side is 0; a ratio of 0 also stops swapRatio from
     * changing anything.
     */
    private float aspectRatio;
    private String ratioText;
    private float ratioWidth;
    private float ratioHeight;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is handed to readAttributes, which recycles it when it has finished
        // reading.
        final TypedArray a = context.obtainStyledAttributes(attrs, com.ganhigh.melrinex.R.styleable.ucrop_AspectRatioTextView);
        readAttributes(a);
    }

    /**
     * The paint check matters because the colour may be applied before readAttributes creates the
     * paint.
     */
    private void applyColor(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
        // The selected state uses the given colour. The empty state set {0} matches every other
        // state, so those states fall back to the widget colour resource.
        setTextColor(
                new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{0}
                }, new int[]{
                        color,
                        ContextCompat.getColor(getContext(), R.color.ucrop_color_widget)
                })
        );
    }

    private void readAttributes(TypedArray attributes) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // indices: 0 = title, 1 = ratio x, 2 = ratio y
        ratioText = attributes.getString(0);
        ratioWidth = attributes.getFloat(1, 0);
        ratioHeight = attributes.getFloat(2, 0);

        // For example, 16 and 9 give 1.777…; a zero on either side gives 0 rather than dividing by
        // zero.
        if (ratioWidth != 0 && ratioHeight != 0) {
            aspectRatio = ratioWidth / ratioHeight;
        } else {
            aspectRatio = 0;
        }

        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // The label is set before the colours, so it depends only on the ratio fields read above.
        updateText();

        int activeColor = getResources().getColor(R.color.ucrop_color_widget_active);
        applyColor(activeColor);

        // Recycled last, because the TypedArray must not be read after this point.
        attributes.recycle();
    }

    private void updateText() {
        if (!TextUtils.isEmpty(ratioText)) {
            setText(ratioText);
        } else {
            // Without a title, the sides are truncated to whole numbers: 16.5 and 9 give "16:9".
            // Locale.US keeps the digits ASCII.
            setText(String.format(Locale.US, "%d:%d", (int) ratioWidth, (int) ratioHeight));
        }
    }

    /**
     * For example, 16:9 becomes 9:16 and the ratio becomes 0.5625.
     */
    private void swapRatio() {
        if (aspectRatio == 0) {
            return;
        }
        float temp = ratioWidth;
        ratioWidth = ratioHeight;
        ratioHeight = temp;
        aspectRatio = ratioWidth / ratioHeight;
    }

    /**
     * Toggling changes the stored state, so each call with true flips the orientation again.
     */
    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio) {
            swapRatio();
            updateText();
        }
        return aspectRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            // The dot is centred at half the clip width, with its centre dotSize above the clip
            // bottom. Its radius uses integer division, so a dotSize of 5 gives radius 2.
            canvas.drawCircle((clipBounds.right - clipBounds.left) / 2.0f,
                    clipBounds.bottom - dotSize, dotSize / 2, paint);
        }
    }

    public void setActiveColor(int color) {
        applyColor(color);
        // Redraws so the dot picks up the new paint colour.
        invalidate();
    }

    /**
     * Sets custom aspect ratio.
     *
     * @param data AspectRatio object containing info about aspect ratio.
     */
    public void setAspectRatio(AspectRatio data) {
        ratioText = data.getAspectRatioTitle();
        ratioWidth = data.getAspectRatioX();
        ratioHeight = data.getAspectRatioY();

        // Uses the same zero guard as readAttributes, so a data object with a zero side yields a
        // ratio of 0.
        if (ratioWidth != 0 && ratioHeight != 0) {
            aspectRatio = ratioWidth / ratioHeight;
        } else {
            aspectRatio = 0;
        }

        updateText();
    }


}
