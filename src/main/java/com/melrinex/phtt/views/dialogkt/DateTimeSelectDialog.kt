/*
 * Bottom dialog with a date-time picker limited to the next seven days. When mills is non-zero it
 * is the starting value. The change callback stores the picked milliseconds in time, and the done
 * button hands time to the listener and closes, showing a toast instead while nothing has been
 * picked.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R
import com.loper7.date_time_picker.DateTimePicker

class DateTimeSelectDialog(private var mills: Long = 0) : BaseBottomDialogFragment<Any>(),
    View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.dialog_select_time
    }

    override fun getWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    private var listener: ItemListener? = null

    /**
     * Stays 0 until the picker reports a change, so done is refused if the user never moved the
     * picker.
     */
    private var time = 0L

    override fun initViews() {
        view!!.let {
            it.findViewById<DateTimePicker>(R.id.picker).apply {
                setGlobal(2)
                setDisplayType(intArrayOf(1, 2, 3, 4))
            }
            // Zero leaves the picker on its own default.
            if (mills != 0L) {
                it.findViewById<DateTimePicker>(R.id.picker).setDefaultMillisecond(mills)
            }
            it.findViewById<DateTimePicker>(R.id.picker).setMinMillisecond(DateUtils.getCurrentTimeMillis())
            // 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is seven days; it is computed as an
            // Int, below its 2,147,483,647 limit, before being added to the Long.
            it.findViewById<DateTimePicker>(R.id.picker).setMaxMillisecond(
                DateUtils.getCurrentTimeMillis()
                        + 24 * 3600 * 1000 * 7
            )
            it.findViewById<DateTimePicker>(R.id.picker).setOnDateTimeChangedListener {
                time = view!!.findViewById<DateTimePicker>(R.id.picker).getMillisecond()
            }
            view!!.let {
                it.findViewById<BoldArTextView>(R.id.tv_cancel).setOnClickListener(this)
                it.findViewById<BoldArTextView>(R.id.tv_done).setOnClickListener(this)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_done -> {
                // 验证时间并返回
                if (time <= 0) {
                    ToastUtils.showShort("Please select a time")
                    return
                }
                listener?.time(time)
                dismiss()

            }
        }
    }

    /**
     * Without a listener, done only closes the dialog.
     */
    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    interface ItemListener {
        fun time(mills: Long)
    }
}
