// Stand-in for loper7's DateTimePicker (com.loper7.date_time_picker), which no registry serves here: a date-time value kept within its range.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends FrameLayout {
    private long millisecond = System.currentTimeMillis();
    private long min = Long.MIN_VALUE;
    private long max = Long.MAX_VALUE;
    private int global;
    private int[] displayType = new int[0];
    private Function1<? super Long, Unit> listener;

    public DateTimePicker(Context context) {
        super(context);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGlobal(int global) { this.global = global; }
    public void setDisplayType(int[] types) { this.displayType = types == null ? new int[0] : types.clone(); }
    public long getMillisecond() { return millisecond; }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> callback) {
        this.listener = callback;
    }

    public void setDefaultMillisecond(long time) {
        set(time);
    }

    public void setMinMillisecond(long time) {
        min = time;
        if (millisecond < min) set(min);
    }

    public void setMaxMillisecond(long time) {
        max = time;
        if (millisecond > max) set(max);
    }

    private void set(long time) {
        millisecond = Math.max(min, Math.min(time, max));
        if (listener != null) listener.invoke(millisecond);
    }
}
