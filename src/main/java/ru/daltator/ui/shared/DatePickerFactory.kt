/*
 * Builds two modal pickers on a times-square CalendarPickerView: a date-range picker with separate
 * start and end times, and a single-date picker. Each method copies the caller's values into local
 * Calendars. The calendar and TimePickerDialog callbacks change those local Calendars, and the
 * listener receives them only when the done button is pressed. The range dialog uses the two
 * comparison helpers to keep the start time strictly before the end time when both fall on the
 * same day, and uses updateDateViews to redraw its date labels from the calendar's current
 * selection. Both methods return null when no context is given.
 */
package ru.daltator.ui.shared

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDialog
import com.squareup.timessquare.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.daltator.R
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.LocaleHelper
import ru.daltator.utils.TextHelper

/**
 * Has no fields; each dialog keeps its picked values in local Calendars captured by its own
 * listeners, so two open dialogs never share state.
 */
@Deprecated("old")
object DatePickerFactory {
    /**
     * Method displays a dialog for date range picker and time range picker
     *
     * @param context        context
     * @param dateStart start date for range
     * @param dateEnd end date for range
     * @param dialogListener body of callback
     * @return activated dialog instance
     */
    fun showDateTimeRangePickerDialog(context: Context?,
                                      dateStart: Calendar,
                                      dateEnd: Calendar,
                                      dialogListener: ((startDate: Calendar, endDate: Calendar) -> Unit)?): Dialog? {
        // All work happens inside this block, which returns the dialog directly, so the final
        // return null is reached only when context is null.
        context?.let {

            // The window background is cleared so only the layout's own drawing shows around the
            // content.
            val dialog = AppCompatDialog(context, R.style.TransparentDialogAppearance).apply {
                setContentView(R.layout.dialog_date_time_range_picker)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Each lookup can yield null, and every later use goes through a safe call, so a view
            // absent from the layout is skipped rather than crashing.
            val doneButton = dialog.findViewById<View>(R.id.doneButton)
            val dismissButton = dialog.findViewById<View>(R.id.dismissButton)
            val beginTimeView = dialog.findViewById<TextView>(R.id.beginTimeValue)
            val endTimeView = dialog.findViewById<TextView>(R.id.endTimeValue)
            val endDateView = dialog.findViewById<TextView>(R.id.endDateValue)
            val beginDateView = dialog.findViewById<TextView>(R.id.beginDateValue)
            val calendarView = dialog.findViewById<CalendarPickerView>(R.id.calendarView)
            val pickedStartDate = Calendar.getInstance()
            val pickedEndDate = Calendar.getInstance()

            // Only the instant is copied, so the caller's Calendars are not mutated here; the new
            // instances use the default time zone.
            pickedStartDate.time = dateStart.time
            pickedEndDate.time = dateEnd.time

            // Opens a 24-hour TimePickerDialog preset to the current start hour and minute.
            beginTimeView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    TimePickerDialog(context, object : TimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(picker: TimePicker, hourOfDay: Int, minute: Int) {
                            // A rejected time is dropped silently and the label keeps its old
                            // value. Example: same day with end at 14:30, picking 14:29 is
                            // accepted but 14:30 is not, because the minutes must be strictly
                            // less.
                            if (isStartTimeBeforeEndTime(hourOfDay, minute, pickedStartDate, pickedEndDate)) {
                                // if start time is before end time or the days differ
                                pickedStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                                pickedStartDate.set(Calendar.MINUTE, minute)

                                beginTimeView.text = TextHelper.getFormattedTimeWithLeadingZero(hourOfDay, minute)
                            }
                        }
                    }, pickedStartDate.get(Calendar.HOUR_OF_DAY),
                            pickedStartDate.get(Calendar.MINUTE),
                            true).show()
                }
            })

            endTimeView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    TimePickerDialog(context, object : TimePickerDialog.OnTimeSetListener {
                        override fun onTimeSet(picker: TimePicker, hourOfDay: Int, minute: Int) {
                            // Mirror of the start check. Example: same day with start at 09:15,
                            // picking 09:16 is accepted but 09:15 or 08:59 is ignored.
                            if (isEndTimeAfterStartTime(hourOfDay, minute, pickedStartDate, pickedEndDate)) {
                                // if end time is after start time or the days differ
                                pickedEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                                pickedEndDate.set(Calendar.MINUTE, minute)

                                endTimeView.text = TextHelper.getFormattedTimeWithLeadingZero(hourOfDay, minute)
                            }
                        }
                    }, pickedEndDate.get(Calendar.HOUR_OF_DAY),
                            pickedEndDate.get(Calendar.MINUTE),
                            true).show()
                }
            })

            // In RANGE mode, selectedDates holds every day of the current range, so its first and
            // last entries are the bounds; after a single tap both are the same day.
            calendarView?.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    val dates = calendarView.selectedDates

                    if (dates != null && dates.size > 0) {
                        val chosenStartDate = Calendar.getInstance()
                        val chosenEndDate = Calendar.getInstance()

                        // Only year, month and day are read from these Calendars; their time of
                        // day is discarded.
                        chosenStartDate.time = dates.first()
                        chosenEndDate.time = dates.last()

                        // apply start/end date to calendars
                        pickedStartDate.set(chosenStartDate.get(Calendar.YEAR),
                                chosenStartDate.get(Calendar.MONTH),
                                chosenStartDate.get(Calendar.DAY_OF_MONTH))

                        // The three-argument Calendar.set changes only year, month and day, so the
                        // hour and minute chosen earlier survive a change of dates.
                        pickedEndDate.set(chosenEndDate.get(Calendar.YEAR),
                                chosenEndDate.get(Calendar.MONTH),
                                chosenEndDate.get(Calendar.DAY_OF_MONTH))
                    }

                    // Once a range shrinks to one day, the start time may no longer be before the
                    // end time; the start then takes the end's hour and minute, leaving both
                    // equal. Example: a same-day range of 18:00 to 10:00 becomes 10:00 to 10:00.
                    if (!isStartTimeBeforeEndTime(pickedStartDate.get(Calendar.HOUR_OF_DAY),
                                    pickedStartDate.get(Calendar.MINUTE),
                                    pickedStartDate,
                                    pickedEndDate)) {
                        // if begin time is after in current day end time, synch start time from end time

                        pickedStartDate.set(Calendar.HOUR_OF_DAY, pickedEndDate.get(Calendar.HOUR_OF_DAY))
                        pickedStartDate.set(Calendar.MINUTE, pickedEndDate.get(Calendar.MINUTE))

                        beginTimeView?.text = TextHelper.getFormattedTimeWithLeadingZero(pickedStartDate.get(Calendar.HOUR_OF_DAY),
                                pickedStartDate.get(Calendar.MINUTE))
                    } else if (!isEndTimeAfterStartTime(pickedEndDate.get(Calendar.HOUR_OF_DAY),
                                    pickedEndDate.get(Calendar.MINUTE),
                                    pickedStartDate,
                                    pickedEndDate)) {
                        // if end time is before or in current day begin time, synch end time from begin time

                        pickedEndDate.set(Calendar.HOUR_OF_DAY, pickedStartDate.get(Calendar.HOUR_OF_DAY))
                        pickedEndDate.set(Calendar.MINUTE, pickedStartDate.get(Calendar.MINUTE))

                        endTimeView?.text = TextHelper.getFormattedTimeWithLeadingZero(pickedEndDate.get(Calendar.HOUR_OF_DAY),
                                pickedEndDate.get(Calendar.MINUTE))
                    }

                    // update start/end date values in text views
                    updateDateViews(context, beginDateView, calendarView, endDateView)
                }

                override fun onDateUnselected(date: Date) {

                }
            })

            // The selectable window runs from the current moment to two years ahead. The initial
            // selection is clamped into it: start to no earlier than now, end to no earlier than
            // now and no later than the day before the excluded maximum.
            val maxDate = Calendar.getInstance()
            // Combined with init below, this bound is excluded, so the last selectable day is the
            // day before this moment two years ahead.
            maxDate.add(Calendar.YEAR, 2)

            // Holds the current moment including time of day, so a start passed as earlier today
            // is also moved to now.
            val minDate = Calendar.getInstance()

            val dateList = ArrayList<Date>()
            dateList.add(if (pickedStartDate.after(minDate)) pickedStartDate.time else minDate.time)
            val lastDate = maxDate.clone() as Calendar
            // Example: if today is day D, an end three years ahead is clamped to D plus two years
            // minus one day, and an end before now is clamped to now.
            lastDate.add(Calendar.DAY_OF_MONTH, -1)
            dateList.add(when {
                pickedEndDate.before(minDate) -> minDate.time
                pickedEndDate.before(lastDate) -> pickedEndDate.time
                else -> lastDate.time
            })

            // The clamped values only seed the calendar's selection; pickedStartDate and
            // pickedEndDate keep the caller's instants until the user taps a date.
            calendarView?.init(minDate.time, maxDate.time)?.inMode(CalendarPickerView.SelectionMode.RANGE)?.withSelectedDates(dateList)

            calendarView?.setOnInvalidDateSelectedListener(object : CalendarPickerView.OnInvalidDateSelectedListener {
                override fun onInvalidDateSelected(date: Date) {

                }
            })
            // Labels are filled when the dialog appears. Dates come from the calendar's selection,
            // and times come from the picked Calendars.
            dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(di: DialogInterface) {
                    // update start date and end date values in text views
                    updateDateViews(context, beginDateView, calendarView, endDateView)

                    // update start time and end time values in text views
                    beginTimeView?.text = TextHelper.getFormattedTimeWithLeadingZero(pickedStartDate.get(Calendar.HOUR_OF_DAY),
                            pickedStartDate.get(Calendar.MINUTE))

                    endTimeView?.text = TextHelper.getFormattedTimeWithLeadingZero(pickedEndDate.get(Calendar.HOUR_OF_DAY),
                            pickedEndDate.get(Calendar.MINUTE))
                }
            })

            // The listener receives the dialog's own Calendar instances, not copies, and the
            // dialog is dismissed afterwards.
            doneButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    if (dialogListener != null) {
                        dialogListener(pickedStartDate, pickedEndDate)
                    }

                    dialog.dismiss()
                }
            })
            // Closing this way, or by cancel below, never calls the listener.
            dismissButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                }
            })
            // Back press or a touch outside also closes the dialog with no callback.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // Shown before returning, so the caller gets an already visible dialog.
            dialog.show()

            return dialog
        }

        return null
    }

    /**
     * Method displays a date picker dialog and time picker
     *
     * @param context        context
     * @param initialDate       init date value
     * @param minimumDate minimal date value
     * @param dialogListener body of callback
     * @return activated dialog instance
     */
    fun showDateTimePickerDialog(context: Context?,
                                 initialDate: Calendar,
                                 minimumDate: Calendar,
                                 dialogListener: ((resultDate: Calendar) -> Unit)?): Dialog? {
        context?.let {

            val dialog = AppCompatDialog(context, R.style.TransparentDialogAppearance).apply {
                setContentView(R.layout.dialog_date_time_picker)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            val doneButton = dialog.findViewById<View>(R.id.doneButton)
            val dismissButton = dialog.findViewById<View>(R.id.dismissButton)
            val calendarView = dialog.findViewById<CalendarPickerView>(R.id.calendarView)
            // Copies only the instant, so the caller's initialDate is left unchanged.
            val selectedDate = Calendar.getInstance()

            selectedDate.time = initialDate.time

            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.YEAR, 2)

            // An initial date outside the allowed window falls back to minimumDate, including its
            // time of day. Example: an initial date three years ahead is replaced by minimumDate.
            if (selectedDate.before(minimumDate) ||
                    selectedDate.after(maxDate)) {
                selectedDate.time = minimumDate.time
            }

            // SINGLE mode with minimumDate as the lower bound, so earlier days cannot be selected;
            // the upper bound two years ahead is exclusive.
            calendarView?.init(minimumDate.time, maxDate.time)?.inMode(CalendarPickerView.SelectionMode.SINGLE)?.withSelectedDate(selectedDate.time)

            calendarView?.setOnInvalidDateSelectedListener(object : CalendarPickerView.OnInvalidDateSelectedListener {
                override fun onInvalidDateSelected(date: Date) {

                }
            })

            // If no day was tapped, the listener receives the clamped initial value.
            doneButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    if (dialogListener != null) {
                        dialogListener(selectedDate)
                    }

                    dialog.dismiss()
                }
            })
            dismissButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                }
            })
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // Tapping a day replaces only the date part. The hour and minute stay those of
            // initialDate, or of minimumDate after clamping, since this dialog has no time input.
            calendarView?.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {

                    val pickedDate = Calendar.getInstance()
                    pickedDate.time = date

                    selectedDate.set(pickedDate.get(Calendar.YEAR),
                            pickedDate.get(Calendar.MONTH),
                            pickedDate.get(Calendar.DAY_OF_MONTH))
                }

                override fun onDateUnselected(date: Date) {

                }
            })
            dialog.show()

            return dialog
        }

        return null
    }

    /**
     * True when the proposed end hour and minute are strictly later than the start's, or when
     * start and end fall on different days. Because && binds tighter than ||, the last two terms
     * form one condition: same hour, later minute. Seconds are not compared.
     */
    internal fun isEndTimeAfterStartTime(hourOfDay: Int,
                                         minute: Int,
                                         pickedStartDate: Calendar,
                                         pickedEndDate: Calendar): Boolean {
        return hourOfDay > pickedStartDate.get(Calendar.HOUR_OF_DAY) ||
                !DateTimeHelper.isSameDay(pickedStartDate, pickedEndDate) ||
                hourOfDay == pickedStartDate.get(Calendar.HOUR_OF_DAY) &&
                minute > pickedStartDate.get(Calendar.MINUTE)
    }

    /**
     * Mirror of isEndTimeAfterStartTime: true when the proposed start is strictly earlier than the
     * end's hour and minute, or when the days differ. Example: with the end at 14:30 on the same
     * day, 13:59 and 14:29 give true, while 14:30 and 15:00 give false.
     */
    internal fun isStartTimeBeforeEndTime(hourOfDay: Int,
                                          minute: Int,
                                          pickedStartDate: Calendar,
                                          pickedEndDate: Calendar): Boolean {
        return hourOfDay < pickedEndDate.get(Calendar.HOUR_OF_DAY) ||
                !DateTimeHelper.isSameDay(pickedStartDate, pickedEndDate) ||
                hourOfDay == pickedEndDate.get(Calendar.HOUR_OF_DAY) &&
                        minute < pickedEndDate.get(Calendar.MINUTE)
    }

    /**
     * Writes the first and last selected days into the two labels; a null label is skipped.
     */
    internal fun updateDateViews(context: Context,
                                 startDateView: TextView?,
                                 calendarView: CalendarPickerView?,
                                 endDateView: TextView?) {
        // Formats as two-digit day, full month name and four-digit year in the app's current
        // locale, so month names follow the chosen language.
        val dateFormat = SimpleDateFormat("dd MMMM yyyy", LocaleHelper.getCurrentLocale(context.resources))

        if (startDateView != null) {
            try {
                // An empty selection makes first() throw, and any exception here blanks the label
                // instead of propagating.
                startDateView.text = dateFormat.format(calendarView?.selectedDates?.first())
            } catch (e: Exception) {
                startDateView?.text = ""
            }
        }
        if (endDateView != null) {
            try {
                // Same handling as the start label, using the last selected day; on a one-day
                // range both labels show the same date.
                endDateView.text = dateFormat.format(calendarView?.selectedDates?.last())
            } catch (e: Exception) {
                endDateView?.text = ""
            }
        }
    }
}
