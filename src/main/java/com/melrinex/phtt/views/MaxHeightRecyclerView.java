package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its items up to a maximum height and scrolls beyond it. The
 * maximum is the layout's "maxHeight" attribute (a dimension such as "300dp" or a @dimen
 * resource), else DEFAULT_SCREEN_SHARE of the screen height.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private static final float DEFAULT_SCREEN_SHARE = 0.6f;

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxHeight = readMaxHeight(attrs);
        if (maxHeight <= 0) {
            maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * DEFAULT_SCREEN_SHARE);
        }
    }

    private int readMaxHeight(AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"maxHeight".equals(attrs.getAttributeName(i))) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId != 0) {
                return getResources().getDimensionPixelSize(resId);
            }
            String value = attrs.getAttributeValue(i);
            if (value == null) {
                return 0;
            }
            try {
                if (value.endsWith("dip")) {
                    return dp(Float.parseFloat(value.substring(0, value.length() - 3)));
                } else if (value.endsWith("dp")) {
                    return dp(Float.parseFloat(value.substring(0, value.length() - 2)));
                } else if (value.endsWith("px")) {
                    return (int) Float.parseFloat(value.substring(0, value.length() - 2));
                }
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
