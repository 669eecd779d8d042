// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves here: the selected item is drawn, a vertical swipe moves the selection.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;

import com.aigestudio.wheelpicker.WheelPicker;

public class WheelDayPicker extends WheelPicker {
    public WheelDayPicker(Context context) {
        super(context);
    }
}
