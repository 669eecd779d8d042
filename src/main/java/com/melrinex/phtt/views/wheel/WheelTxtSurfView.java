package com.melrinex.phtt.views.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The text-only prize wheel (numbered slots): a WheelSurfView configured without icons, with
 * setmTextColor/setmTextSize for its labels and setmVarTime for its spin speed.
 */
public class WheelTxtSurfView extends WheelSurfView {

    public WheelTxtSurfView(Context context) {
        super(context);
    }

    public WheelTxtSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
