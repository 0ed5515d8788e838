/*
 * A bottom sheet with day, hour and minute wheels that picks a moment no earlier than a minimum
 * date and reports it to a WheelDatePickerDialog.ISelectListener. initDialog must be called before
 * setupDialog runs, because setupDialog reads initialDate and minDate to fill and position the
 * wheels. The day wheel holds display strings, and the one in view is kept in currentDate. On
 * confirm, that string is parsed back to a Date, the hour and minute come from wheel positions,
 * and the result is raised to minDate if it falls earlier.
 */
package ru.daltator.ui.shared

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.WheelStylingHelper

class DateTimePickerDialog : BottomSheetDialogFragment() {

    /**
     * Injection runs at construction, so dateTimeHelper is set before setupDialog. The ?. calls
     * skip it when the application or its component is absent.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    private var mOnSelectListener: WheelDatePickerDialog.ISelectListener? = null
    private var initialDate: Date? = null
    private var minDate: Date? = null

    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    private var mDatePicker: WheelPicker? = null
    private var mHourPicker: WheelPicker? = null
    private var mMinutePicker: WheelPicker? = null
    /**
     * Label of the day in view: either a "d MMM yy" string or the lowercased today string. The
     * confirm handler turns it back into a Date.
     */
    private var currentDate: String? = null

    /**
     * Stores what setupDialog and the confirm handler read. Call it before the dialog is shown.
     */
    fun initDialog(initial: Date, minDate: Date, onSelectListener: WheelDatePickerDialog.ISelectListener) {
        mOnSelectListener = onSelectListener
        initialDate = initial
        this.minDate = minDate
    }

    @SuppressLint("InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.bottom_sheet_date_time_picker, null)
        dialog.setContentView(contentView)
        val confirm = contentView.findViewById<TextView>(R.id.confirm)

        mDatePicker = contentView.findViewById(R.id.picker_1)
        mHourPicker = contentView.findViewById(R.id.picker_2)
        mMinutePicker = contentView.findViewById(R.id.picker_3)

        val hours: MutableList<Int> = ArrayList()
        for (i in 0..23)
            hours.add(i)
        val minutes: MutableList<Int> = ArrayList()
        for (i in 0..59)
            minutes.add(i)

        WheelStylingHelper.styleWheelView(mHourPicker, null)

        val selectedCalendar = Calendar.getInstance()
        selectedCalendar.time = initialDate
        val minCalendar = Calendar.getInstance()
        minCalendar.time = minDate

        mHourPicker?.data = hours
        // The hour wheel starts at the initial date's hour. The position equals the hour because
        // the list runs 0..23.
        mHourPicker?.selectedItemPosition = selectedCalendar.get(java.util.Calendar.HOUR_OF_DAY)

        WheelStylingHelper.styleWheelView(mMinutePicker, null)
        mMinutePicker?.data = minutes

        // The list runs 0..59, so the position equals the minute. Any other value falls back to
        // the first item.
        val minute = selectedCalendar.get(java.util.Calendar.MINUTE)
        mMinutePicker?.selectedItemPosition = if (minute in 0..59) {
            minute
        } else {
            0
        }

        // Each selection on the day wheel replaces currentDate with that item's label.
        WheelStylingHelper.styleWheelView(mDatePicker, WheelPicker.OnItemSelectedListener { _, data, _ ->
            currentDate = data as String
        })

        // Two years of days starting from the minimum date
        val dateList: MutableList<String> = ArrayList()
        // Holds the current moment. It is only compared against each generated day to find which
        // entry is today.
        val calendar = Calendar.getInstance()
        var dateToScrollPosition = 0
        // Walks 730 days forward from minDate, advancing minCalendar in place. Example: if minDate
        // is today and the initial date is three days later, the entries start with "today" and
        // dateToScrollPosition ends at 3. An initial date outside the window leaves the position
        // at 0.
        for (i in 0 until 365 * 2) {
            if (DateTimeHelper.isSameDay(minCalendar, calendar)) {
                dateList.add(getString(R.string.today).lowercase(Locale.getDefault()))
            } else {
                dateList.add(dateTimeHelper.getTime(minCalendar.time, "d MMM yy"))
            }
            if (DateTimeHelper.isSameDay(selectedCalendar, minCalendar)) {
                dateToScrollPosition = i
            }
            minCalendar.add(java.util.Calendar.DATE, 1)
        }

        mDatePicker?.data = dateList

        // Seeds currentDate from the item now in view, so confirming without scrolling still uses
        // the preset day.
        mDatePicker?.selectedItemPosition = dateToScrollPosition
        val data = mDatePicker?.data
        val selectedItem = if (mDatePicker == null || data == null) {
            null
        } else {
            data.getOrNull(mDatePicker?.currentItemPosition ?: 0) as? String
        }

        // With no item available, falls back to today's date in the same "d MMM yy" format.
        if (selectedItem == null) currentDate = dateTimeHelper.getTime(Date(), "d MMM yy")
        else currentDate = selectedItem

        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mOnSelectListener != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time =
                        if (currentDate.equals(getString(R.string.today), ignoreCase = true)) {
                            Date()
                        } else if (currentDate != null) {
                            // An unparsable label falls back to the current date.
                            dateTimeHelper.getDate(currentDate!!, "d MMM yy") ?: Date()
                        } else {
                            Date()
                        }
                    // Wheel positions equal the hour and minute values. Seconds and milliseconds
                    // stay as they came from the base Date.
                    calendar[java.util.Calendar.HOUR_OF_DAY] = mHourPicker?.currentItemPosition ?: 0
                    calendar[java.util.Calendar.MINUTE] = mMinutePicker?.currentItemPosition ?: 0

                    val minCalendar = Calendar.getInstance()
                    minCalendar.time = minDate
                    // Clamps to the minimum. Example: with minDate today at 14:30, picking today
                    // at 09:00 yields 14:30.
                    if (calendar.before(minCalendar)){
                        calendar.time = minCalendar.time
                    }
                    mOnSelectListener?.onSelect(calendar.time)
                }
                // The sheet closes on every confirm tap, whether or not a listener was set.
                dialog.dismiss()
            }
        })
    }
}
