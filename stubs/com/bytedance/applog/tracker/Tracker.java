// Stand-in for the ByteDance AppLog auto-tracker (com.bytedance.applog.tracker): analytics that no registry serves here; the hooks count the interactions only.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

public class Tracker {
    private static int events;

    private Tracker() {
    }

    public static void onClick(View view) { events++; }
    public static void onCheckedChanged(CompoundButton button, boolean isChecked) { events++; }
    public static void onCheckedChanged(RadioGroup group, int checkedId) { events++; }
    public static void onFocusChange(View view, boolean hasFocus) { events++; }
    public static void onStopTrackingTouch(SeekBar seekBar) { events++; }
    public static void dispatchTouchEvent(MotionEvent event) { }

    public static int eventCount() {
        return events;
    }
}
