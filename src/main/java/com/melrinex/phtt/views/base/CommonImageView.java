/*
 * Image view with two extras read from XML. An optional width-to-height ratio fixes the measured
 * height. An open/closed switch shows one of two drawables. The switch field is only changed in
 * setStatus: changeStatus toggles through it, and the listener hears only real changes.
 */
package com.melrinex.phtt.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.utils.TypedArrayChecker;

public class CommonImageView extends AppCompatImageView {

    /**
     * -1 means no ratio; any other value makes onMeasure derive an exact height from the width.
     */
    private float mRatio = -1;
    private boolean mSwitchStatus = false;
    private Drawable mDrawableOpen, mDrawableClose;
    private OnStatusChangeListener mOnStatusChangeListener;

    public CommonImageView(Context context) {
        super(context);

        initCommonImageView(context, null);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCommonImageView(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommonImageView(context, attrs);
    }

    private void initCommonImageView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        // When hasAnyValue fails, the ratio stays -1 and setStatus is not called, so whatever
        // image the superclass set is left alone.
        if (TypedArrayChecker.hasAnyValue(typedArray)) {
            mRatio = typedArray.getFloat(R.styleable.CommonImageView_ratio, -1);
            mDrawableOpen = typedArray.getDrawable(R.styleable.CommonImageView_drawableOpen);
            mDrawableClose = typedArray.getDrawable(R.styleable.CommonImageView_drawableClose);
            // This runs before any listener can be registered, so it only shows the closed
            // drawable and fires no callback.
            setStatus(false);
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //mRatio is width:height, so h = w / ratio
        if (-1 != mRatio) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 with ratio 1.5 gives an exact height of 200; the width spec
            // itself is passed on unchanged.
            int h = (int) ((float) w / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void changeStatus() {
        setStatus(!mSwitchStatus);
    }

    public boolean getStatus() {
        return mSwitchStatus;
    }

    public void setStatus(boolean open) {
        // The listener is told before the field and drawable change, and only when the state
        // actually flips; setting the same state again just reapplies its drawable.
        if (mSwitchStatus != open && null != mOnStatusChangeListener) {
            mOnStatusChangeListener.onStatusChanged(open);
        }
        mSwitchStatus = open;
        if (mSwitchStatus) {
            setImageDrawable(mDrawableOpen);
        } else {
            setImageDrawable(mDrawableClose);
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        mOnStatusChangeListener = onStatusChangeListener;
    }
}
