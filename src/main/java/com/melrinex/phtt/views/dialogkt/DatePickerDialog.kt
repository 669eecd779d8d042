/*
 * Bottom-sheet date picker: newInstance puts a starting time in the arguments, and onViewCreated
 * loads it into selectedCalendar and starts the DatePicker on that date. The change callback
 * writes each picked date back into the calendar, and the confirm button sends the calendar's
 * milliseconds to onConfirmListener and closes.
 */
package com.melrinex.phtt.views.dialogkt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DateSelectorDialogBinding
import com.melrinex.phtt.views.base.SimpleBottomDialog
import java.util.Calendar
import java.util.Date

class DatePickerDialog : SimpleBottomDialog<DateSelectorDialogBinding>() {
    /**
     * Only year, month and day are changed, so the starting value's time of day is kept: if it
     * starts at 14:30, the confirmed value is 14:30 on the picked date.
     */
    private val selectedCalendar: Calendar = Calendar.getInstance()
    var onConfirmListener: ((Long) -> Unit)? = null

    companion object {
        private const val keyDefault = "key_default"

        fun newInstance(defaultTime: Long = 0L): DatePickerDialog {
            val args = Bundle()
            args.putLong(keyDefault, defaultTime)
            val fragment = DatePickerDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val defaultTime = arguments?.getLong(keyDefault, 0) ?: 0L
        selectedCalendar.time = Date(defaultTime)
        binding.datePicker.init(
            selectedCalendar[Calendar.YEAR],
            selectedCalendar[Calendar.MONTH],
            selectedCalendar[Calendar.DATE]
        ) { _, year, monthOfYear, dayOfMonth ->
            selectedCalendar[Calendar.YEAR] = year
            // Calendar and DatePicker both count months from 0, so the value copies over
            // unchanged.
            selectedCalendar[Calendar.MONTH] = monthOfYear
            selectedCalendar[Calendar.DATE] = dayOfMonth
        }
        binding.confirmDateButton.setOnClickListener {
            onConfirmListener?.invoke(selectedCalendar.timeInMillis)
            dismiss()
        }
    }

    override fun createBind(inflate: LayoutInflater, container: ViewGroup?): DateSelectorDialogBinding {
        return DateSelectorDialogBinding.inflate(inflate, container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
