/*
 * Image view that can hold a fixed width-to-height ratio and acts as a two-state switch showing
 * one of two drawables. The ratio and both drawables are read from XML attributes at construction.
 * changeStatus and setStatus flip the state and swap the drawable, and they notify an optional
 * listener only when the state actually changes.
 */
package com.melbetra.phtt.weidget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ganhigh.melrinex.R;
import com.melbetra.phtt.utils.AttrArrayUtils;

public class CommonImageView extends AppCompatImageView {

    /**
     * -1 means no ratio; any other value makes onMeasure set the height to the width divided by
     * it.
     */
    private float mRatio = -1;
    private OnStatusChangeListener mOnStatusChangeListener;
    private boolean mSwitchStatus = false;
    private Drawable mDrawableOpen;
    private Drawable mDrawableClose;

    public CommonImageView(Context context) {
        super(context);
        initCommonImageView(context, null);
    }

    public CommonImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCommonImageView(context, attrs);
    }

    public CommonImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommonImageView(context, attrs);
    }

    private void initCommonImageView(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonImageView);
        if (AttrArrayUtils.isValid(typedArray)) {
            // attribute indices: 2 = ratio, 1 = opened image, 0 = closed image
            mRatio = typedArray.getFloat(2, -1);
            mDrawableOpen = typedArray.getDrawable(1);
            mDrawableClose = typedArray.getDrawable(0);
            // Shows the closed drawable; the state is already false, so the listener is not
            // called.
            setStatus(false);
        }
        // Recycled whether or not the attributes were read; when they are invalid, the drawables
        // stay null.
        typedArray.recycle();
    }

    public void changeStatus() {
        setStatus(!mSwitchStatus);
    }

    public boolean getStatus() {
        return mSwitchStatus;
    }

    // when a ratio is set, the height is derived from the width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, width 300 with ratio 1.5 gives an exact height of 200; with ratio -1 the
        // original height spec is used.
        super.onMeasure(widthMeasureSpec, mRatio != -1 ? MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        mOnStatusChangeListener = onStatusChangeListener;
    }

    public void setStatus(boolean isOpen) {
        // The listener runs before the field updates; repeating the current state skips it but
        // still sets the drawable again.
        if (mSwitchStatus != isOpen
                && mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onStatusChanged(isOpen);
        }
        mSwitchStatus = isOpen;
        if (isOpen) {
            setImageDrawable(mDrawableOpen);
        } else {
            setImageDrawable(mDrawableClose);
        }
    }
}
