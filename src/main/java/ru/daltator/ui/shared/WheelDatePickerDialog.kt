/*
 * Shows a bottom sheet with year, month and day wheels and hands the chosen date to a listener
 * when the confirm label is tapped. initDialog must run before the dialog is set up, because
 * setupDialog calls setInitialDate, which reads initialDate. After that, every wheel change copies
 * the three wheel positions into selectedDate. The day wheel is kept on the current year and month
 * so that it shows the right number of days.
 */
package ru.daltator.ui.shared

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.aigestudio.wheelpicker.widgets.WheelYearPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.Date
import ru.daltator.R

class WheelDatePickerDialog : BottomSheetDialogFragment() {
    /**
     * Holds the result. setSelectedDate overwrites only year, month and day, so the time of day
     * stays at the moment this fragment was created.
     */
    private val selectedDate = Calendar.getInstance()
    private val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
    }
    private var initialDate: Date? = null
    /**
     * Set by initDialog. When it is null, confirming still dismisses the sheet but reports
     * nothing.
     */
    private var mOnSelectListener: ISelectListener? = null
    private var yearPicker: WheelYearPicker? = null
    private var monthPicker: WheelMonthPickerTitled? = null
    private var dayPicker: WheelDayPicker? = null

    interface ISelectListener {
        fun onSelect(date: Date)
    }

    /**
     * Re-applies the year and month wheels to the day wheel once the dialog starts. The month
     * wheel position is zero-based and the day wheel month is one-based, so position 11 (December)
     * becomes 12.
     */
    override fun onStart() {
        super.onStart()
        dayPicker?.run {
            dayPicker?.year = yearPicker!!.currentYear
            dayPicker?.month = monthPicker!!.getCurrentMonth() + 1
        }
    }

    /**
     * A null date falls back to the current moment with its year changed to 2019.
     */
    fun initDialog(date: Date?, onSelectListener: ISelectListener) {
        this.mOnSelectListener = onSelectListener
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, 2019)
        initialDate = date ?: calendar.time
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Inflates the sheet layout, styles the three wheels the same way, preselects initialDate and
     * then attaches the listeners.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.bottom_sheet_date_picker, null)
        dialog.setContentView(contentView)
        val confirm = contentView.findViewById<TextView>(R.id.confirm)
        yearPicker = contentView.findViewById(R.id.year_picker)
        monthPicker = contentView.findViewById(R.id.month_picker)
        dayPicker = contentView.findViewById(R.id.day_picker)

        yearPicker?.isCurved = true
        yearPicker?.itemTextColor = ContextCompat.getColor(contentView.context, R.color.black_text)
        yearPicker?.selectedItemTextColor = ContextCompat.getColor(contentView.context, R.color.colorAccent)
        // Limits the year wheel to 1900 through the current calendar year.
        yearPicker?.yearEnd = Calendar.getInstance().get(Calendar.YEAR)
        yearPicker?.yearStart = 1900
        yearPicker?.setCurtain(true)
        yearPicker?.curtainColor = ContextCompat.getColor(contentView.context, R.color.black_10_opacity)

        monthPicker?.isCurved = true
        monthPicker?.itemTextColor = ContextCompat.getColor(contentView.context, R.color.black_text)
        monthPicker?.selectedItemTextColor = ContextCompat.getColor(contentView.context, R.color.colorAccent)
        monthPicker?.setCurtain(true)
        monthPicker?.curtainColor = ContextCompat.getColor(contentView.context, R.color.black_10_opacity)

        dayPicker?.isCurved = true
        dayPicker?.itemTextColor = ContextCompat.getColor(contentView.context, R.color.black_text)
        dayPicker?.selectedItemTextColor = ContextCompat.getColor(contentView.context, R.color.colorAccent)
        dayPicker?.setCurtain(true)
        dayPicker?.curtainColor = ContextCompat.getColor(contentView.context, R.color.black_10_opacity)

        // Must follow the findViewById calls above, since it writes to the pickers they return.
        setInitialDate()

        // Keeps the day wheel in sync with the chosen year and month (day picker months are 1-based)
        val onWheelItemSelectedListener: (WheelPicker, Any, Int) -> Unit = { _, _, _ ->
            dayPicker?.year = yearPicker?.currentYear ?: 1990
            dayPicker?.month = monthPicker?.getCurrentMonth()?.plus(1) ?: 2
            setSelectedDate()
        }
        yearPicker?.setOnItemSelectedListener(onWheelItemSelectedListener)
        monthPicker?.setOnItemSelectedListener(onWheelItemSelectedListener)
        dayPicker?.setOnItemSelectedListener { _, _, _ ->
            setSelectedDate()
        }
        // Refreshes selectedDate from the wheels just before reporting it. The sheet is dismissed
        // whether or not a listener was set.
        confirm.setOnClickListener {
            mOnSelectListener?.also {
                setSelectedDate()
                it.onSelect(selectedDate.time)
            }
            dialog.dismiss()
        }


    }

    /**
     * Converts the zero-based Calendar.MONTH to the one-based month the pickers take. For example,
     * March gives MONTH 2, which is passed on as 3.
     */
    private fun setInitialDate() {
        val c = Calendar.getInstance().apply { time = initialDate }
        yearPicker?.setSelectedYear(c.get(Calendar.YEAR))

        monthPicker?.setSelectedMonth(c.get(Calendar.MONTH) + 1)
        dayPicker?.year = c.get(Calendar.YEAR)
        dayPicker?.month = c.get(Calendar.MONTH) + 1
        dayPicker?.selectedDay = c.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar.MONTH is zero-based, like the month wheel position, so it is copied unchanged.
     * Wheel values 2020, position 1 and day 29 give 29 February 2020. The fallback values are used
     * only when a picker is null.
     */
    private fun setSelectedDate() {
        selectedDate[Calendar.YEAR] = yearPicker?.currentYear ?: 2019
        selectedDate[Calendar.MONTH] = monthPicker?.getCurrentMonth() ?: 1
        selectedDate[Calendar.DAY_OF_MONTH] = dayPicker?.currentDay ?: 1
    }


}
