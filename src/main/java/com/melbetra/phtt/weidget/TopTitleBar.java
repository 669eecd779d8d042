/*
 * Builds a reusable header bar by inflating a title layout into itself and setting up its back
 * icon, title, right text, right icon, line view and background from XML attributes that are read
 * once in the constructor. The child views found there are kept in fields, so the getters and
 * setters can later change their visibility or text at runtime.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetra.phtt.R$styleable;
import com.ganhigh.melrinex.R;

public class TopTitleBar extends LinearLayout {

    private ImageView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView rightImg;
    private RelativeLayout rootLayout;

    /**
     * Inflation with attachToRoot true must come first, because each findViewById below only finds
     * the children after they have been added to this view.
     */
    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_title, this, true);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R$styleable.TopTitleBar);
        // Attribute index 5 controls the back icon and defaults to visible when it is absent.
        boolean leftVisible = ta.getBoolean(5, true);
        leftTv = (ImageView) this.findViewById(R.id.tv_back);
        if (leftVisible) {
            leftTv.setVisibility(VISIBLE);
        } else {
            leftTv.setVisibility(GONE);
        }
        rootLayout = (RelativeLayout) this.findViewById(R.id.llayout_root);
        // White is the default for both colors and also serves as the marker for "not set". A
        // color equal to white is never applied, so the inflated layout's own background or text
        // color stays in effect.
        int backgroundColor = ta.getColor(0, Color.WHITE);
        int titleTextColor = ta.getColor(8, Color.WHITE);
        if (backgroundColor != Color.WHITE) {
            rootLayout.setBackgroundColor(backgroundColor);
        }

        // The right text and the title both hide their view when the attribute is absent or empty.
        String rightValue = ta.getString(4);
        rightTv = (TextView) this.findViewById(R.id.tv_right);
        if (TextUtils.isEmpty(rightValue)) {
            rightTv.setVisibility(GONE);
        } else {
            rightTv.setText(rightValue);
            rightTv.setVisibility(VISIBLE);
        }

        String titleValue = ta.getString(7);
        titleTv = (TextView) this.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(titleValue)) {
            titleTv.setVisibility(GONE);
        } else {
            titleTv.setVisibility(VISIBLE);
            titleTv.setText(titleValue);
        }
        if (titleTextColor != Color.WHITE) {
            titleTv.setTextColor(titleTextColor);
        }
        // A value of -1 means no drawable was given. Any other resource id is shown in the right
        // image.
        int mTopRight = ta.getResourceId(3, -1);
        rightImg = (ImageView) this.findViewById(R.id.img_right);
        if (mTopRight != -1) {
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(mTopRight);
        } else {
            rightImg.setVisibility(View.GONE);
        }
        // The line view stays hidden unless index 6 is explicitly true.
        boolean showLine = ta.getBoolean(6, false);
        View mLine = (View) this.findViewById(R.id.line);
        if (showLine) {
            mLine.setVisibility(View.VISIBLE);
        } else {
            mLine.setVisibility(View.GONE);
        }

        int rightTextColor = ta.getColor(2, Color.WHITE);
        if (rightTextColor != Color.WHITE) {
            rightTv.setTextColor(rightTextColor);
        }
        // Recycling happens only after the last attribute read, because the TypedArray must not be
        // read once it is recycled.
        ta.recycle();
    }

    public ImageView getLeftImageView() {
        return leftTv;
    }

    public ImageView getRightImageView() {
        return rightImg;
    }

    public TextView getRightTextView() {
        return rightTv;
    }

    /**
     * Each setter switches between VISIBLE and GONE, so a hidden child also gives up its space in
     * the layout.
     */
    public void setLeftVisible(boolean visible) {
        if (leftTv != null) {
            leftTv.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setRightTvVisible(boolean visible) {
        if (rightTv != null) {
            rightTv.setVisibility(visible ? VISIBLE : GONE);
        }

    }

    public void setRightVisible(boolean visible) {
        if (rightImg != null) {
            rightImg.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * This changes only the text. If the constructor hid the title because no title attribute was
     * given, the title stays hidden.
     */
    public void setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
}
