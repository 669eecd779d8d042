/*
 * A bottom sheet with a wheel date picker that accepts only past dates. The constructor passes the
 * layout to BottomSheet and then configures the wheel found in it. The confirm button hands the
 * chosen date to the callback set with setConfirmClickCallback and closes the sheet.
 */
package com.melbetra.phtt.weidget.dialog;

import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.weidget.base.BottomSheet;
import com.ganhigh.melrinex.R;

import java.util.Date;

/**
 * 选择日期底部弹窗
 */
public class DateSelectDialog extends BottomSheet {

    /**
     * BaseActivity
     */
    private BaseActivity mBaseActivity;

    /**
     * 确定事件回调
     */
    private ConfirmClickCallback mCallback;


    public DateSelectDialog(BaseActivity context) {
        super(context, R.layout.bottom_sheet_date_select, true);
        // The activity is kept so the confirm handler can show its rejection toast.
        this.mBaseActivity = context;
        initDateSelectDialog();
    }


    private void initDateSelectDialog() {
        // The wheel spans 1900 to 2017 and opens on 2000. The month and day wheels wrap around, so
        // scrolling past December returns to January.
        WheelDatePicker wdp = (WheelDatePicker) findViewById(R.id.wheel_date_select_dialog);
        //开始年份
        wdp.setYearStart(1900);
        //结束年份
        wdp.setYearEnd(2017);
        //设置滚轮前景颜色
        wdp.setItemTextColor(ResourceUtils.getColor(R.color.c_20));
        //设置滚轮前景选中颜色
        wdp.setSelectedItemTextColor(ResourceUtils.getColor(R.color.c_20));
        //设置滚轮选中值 即默认选中值
        wdp.setSelectedYear(2000);
        //设置是否循环滚动
        //设置月份是否循环滚动 默认false
        wdp.getWheelMonthPicker().setCyclic(true);
        //设置天是否循环滚动 默认false
        wdp.getWheelDayPicker().setCyclic(true);
        //设置滚轮是否是曲线
        wdp.setCurved(true);


        /*
         * 确定点击
         * */
        TextView tvConfirm = (TextView) findViewById(R.id.tv_data_select_dialog_confirm);
        tvConfirm.setOnClickListener(v -> {
            Tracker.onClick(v);
            Date date = wdp.getCurrentDate();

            // Dates later than the value from TimeUtils.getNowMills() are refused with a toast and the sheet stays
            // open.
            if (date.getTime() > TimeUtils.getNowMills()) {
                mBaseActivity.showToast(ResourceUtils.getString(R.string.please_choose_an_earlier_date));
                return;
            }

            // Without a callback the sheet still closes, and the chosen date is dropped.
            if (mCallback != null) {
                mCallback.confirmCallback(date);
            }
            dismiss();
        });
    }

    /**
     * 日期确认回调
     */
    public interface ConfirmClickCallback {
        /**
         * 日期确认回调
         *
         * @param  date 选中的日期
         */
        void confirmCallback(Date date);

    }

    /**
     * 设置确定点击回调
     *
     * @param callback 回调
     * @return DateSelectDialog
     */
    public DateSelectDialog setConfirmClickCallback(ConfirmClickCallback callback) {
        // Returns the dialog so the call can be chained onto the constructor.
        this.mCallback = callback;
        return this;
    }


}
