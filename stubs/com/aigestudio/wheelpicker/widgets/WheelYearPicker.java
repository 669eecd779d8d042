// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves here: the selected item is drawn, a vertical swipe moves the selection.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;

public class WheelYearPicker extends WheelPicker {
    public WheelYearPicker(Context context) {
        super(context);
    }
}
