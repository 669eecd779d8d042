/*
 * Shows a bottom sheet with a wheel date picker for choosing a past date, and hands the chosen
 * Date to an optional callback on confirm. Years run from 1900 to 2017 with 2000 preselected, and
 * the month and day wheels wrap around. The confirm button refuses a date after the current time.
 */
package com.melrinex.phtt.views.dialog;

import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.blankj.utilcode.util.TimeUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.views.base.BottomSheet;
import com.ganhigh.melrinex.R;

import java.util.Date;

public class DateSelectDialog extends BottomSheet {

    /**
     * Optional. When it is null, confirm still checks the date and dismisses the sheet.
     */
    private ConfirmClickCallback mCallback;
    private BaseActivity mBaseActivity;

    public DateSelectDialog(BaseActivity baseActivity) {
        super(baseActivity, R.layout.bottom_sheet_date_select, true);

        // Kept so a future date can be answered with a toast on this activity.
        this.mBaseActivity = baseActivity;

        initDateSelectDialog();
    }

    private void initDateSelectDialog() {

        final WheelDatePicker wheelDatePicker = findViewById(R.id.wheel_date_select_dialog);
        wheelDatePicker.setYearStart(1900);
        wheelDatePicker.setYearEnd(2017);
        wheelDatePicker.setItemTextColor(ResourceUtils.getColor(R.color.c_20));
        wheelDatePicker.setSelectedItemTextColor(ResourceUtils.getColor(R.color.c_20));
        wheelDatePicker.setSelectedYear(2000);
        // Cyclic month and day wheels wrap, so scrolling past December reaches January again.
        wheelDatePicker.getWheelMonthPicker().setCyclic(true);
        wheelDatePicker.getWheelDayPicker().setCyclic(true);
        wheelDatePicker.setCurved(true);

        TextView tvConfirm = findViewById(R.id.tv_data_select_dialog_confirm);
        tvConfirm.setOnClickListener(v -> {
            // The date is read when confirm is clicked, so it reflects where the wheels have
            // stopped.
            Date date = wheelDatePicker.getCurrentDate();
            // A date later than TimeUtils.getNowMills() shows a toast and keeps the sheet open; the callback is
            // not called.
            if(date.getTime() > TimeUtils.getNowMills()){
                mBaseActivity.showToast(ResourceUtils.getString(R.string.please_choose_an_earlier_date));
                return;
            }
            if (null != mCallback) {
                mCallback.confirmCallback(date);
            }
            // Dismisses only after an accepted date, once the callback has returned.
            dismiss();
        });
    }

    public interface ConfirmClickCallback {
        void confirmCallback(Date date);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DateSelectDialog setConfirmClickCallback(ConfirmClickCallback callback) {
        this.mCallback = callback;

        return this;
    }
}
