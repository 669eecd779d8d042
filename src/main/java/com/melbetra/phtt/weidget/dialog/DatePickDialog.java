/*
 * A date picker dialog whose select button reports the picked date to a DatePickListener and then
 * closes. The picker's change callback copies each change into the year, month and day fields. The
 * select handler sends those fields instead of reading the picker again.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DatePickListener;
import com.ganhigh.melrinex.R;

public class DatePickDialog extends Dialog {
    private DatePickListener listener;
    private DatePicker datePicker;
    /**
     * Starting date given to the picker. month follows DatePicker's zero-based monthOfYear, so if
     * the user never changes the date the listener receives 2000, 1, 1, that is 1 February 2000.
     */
    private int year = 2000, month = 1, day = 1;

    public DatePickDialog(Context context) {
        this(context, R.style.SelectDialog);
    }


    public DatePickDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_date_pick, null);
        datePicker = dialogView.findViewById(R.id.date_picker);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DatePickDialog.this.year = year;
                DatePickDialog.this.month = monthOfYear;
                DatePickDialog.this.day = dayOfMonth;
            }
        });
        dialogView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (listener != null) {
                    listener.onDateSelected(datePicker, year, month, day);
                }
                // Dismisses after notifying, and also when no listener is set.
                dismiss();
            }
        });
        setContentView(dialogView);
    }

    public DatePickDialog setListener(DatePickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }
}
