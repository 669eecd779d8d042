// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry serves here: the selected item is drawn, a vertical swipe moves the selection.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Year, month and day wheels side by side; the day wheel follows the length of the chosen month. */
public class WheelDatePicker extends LinearLayout {
    private final WheelYearPicker years;
    private final WheelMonthPicker months;
    private final WheelDayPicker days;
    private int yearStart = 1900;
    private int yearEnd = 2100;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        years = new WheelYearPicker(context);
        months = new WheelMonthPicker(context);
        days = new WheelDayPicker(context);
        for (android.view.View v : new android.view.View[]{years, months, days}) addView(v, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        Calendar now = Calendar.getInstance();
        fillYears();
        months.setData(range(1, 12));
        months.setSelectedItemPosition(now.get(Calendar.MONTH));
        years.setSelectedItemPosition(now.get(Calendar.YEAR) - yearStart);
        fillDays();
        days.setSelectedItemPosition(now.get(Calendar.DAY_OF_MONTH) - 1);
        WheelYearPicker.OnItemSelectedListener refill = (p, d, pos) -> fillDays();
        years.setOnItemSelectedListener(refill);
        months.setOnItemSelectedListener(refill);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(i);
        return l;
    }

    private void fillYears() {
        int keep = yearStart + years.getCurrentItemPosition();
        years.setData(range(yearStart, yearEnd));
        years.setSelectedItemPosition(keep - yearStart);
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), months.getCurrentItemPosition(), 1);
        int day = days.getCurrentItemPosition();
        days.setData(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        days.setSelectedItemPosition(day);
    }

    public void setYearStart(int start) { yearStart = start; fillYears(); fillDays(); }
    public void setYearEnd(int end) { yearEnd = end; fillYears(); fillDays(); }
    public void setSelectedYear(int year) { years.setSelectedItemPosition(year - yearStart); fillDays(); }
    public int getCurrentYear() { return yearStart + years.getCurrentItemPosition(); }
    public WheelYearPicker getWheelYearPicker() { return years; }
    public WheelMonthPicker getWheelMonthPicker() { return months; }
    public WheelDayPicker getWheelDayPicker() { return days; }

    public void setItemTextColor(int color) {
        years.setItemTextColor(color);
        months.setItemTextColor(color);
        days.setItemTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        years.setSelectedItemTextColor(color);
        months.setSelectedItemTextColor(color);
        days.setSelectedItemTextColor(color);
    }

    public void setCurved(boolean curved) {
        years.setCurved(curved);
        months.setCurved(curved);
        days.setCurved(curved);
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), months.getCurrentItemPosition(), days.getCurrentItemPosition() + 1);
        return c.getTime();
    }
}
