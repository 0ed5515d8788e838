/*
 * Provides a wheel that lists twelve localized month names and follows the month-picker interface.
 * Months are set one-based through setSelectedMonth, which turns them into a zero-based wheel
 * position. getCurrentMonth reports the zero-based position the wheel currently shows. The item
 * list is fixed once the wheel is initialised.
 */
package ru.daltator.ui.shared

import android.content.Context
import android.util.AttributeSet
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.IWheelMonthPicker
import java.util.Calendar
import ru.daltator.R

class WheelMonthPickerTitled @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        WheelPicker(context, attrs), IWheelMonthPicker {

    /**
     * Holds the last one-based month passed in. It does not follow the wheel when the user
     * scrolls, so getSelectedMonth can differ from getCurrentMonth + 1.
     */
    private var mSelectedMonth = 0

    override fun getCurrentMonth(): Int = super.getCurrentItemPosition()

    override fun getSelectedMonth(): Int = mSelectedMonth

    override fun setSelectedMonth(month: Int) {
        mSelectedMonth = month
        updateSelectedMonth()
    }

    /**
     * Rejects outside data so that the twelve month entries, filled in by init through
     * super.setData, stay as they are.
     */
    override fun setData(data: List<*>) {
        throw UnsupportedOperationException("You can not invoke setNewData in WheelMonthPicker")
    }

    /**
     * Converts the one-based month to a zero-based position, so month 1 selects the January entry
     * at position 0.
     */
    private fun updateSelectedMonth() {
        super.setSelectedItemPosition(mSelectedMonth - 1)
    }

    /**
     * Initiate
     */
    init {
        val monthData = arrayListOf<String>()
        monthData.add(context.getString(R.string.january))
        monthData.add(context.getString(R.string.february))
        monthData.add(context.getString(R.string.march))
        monthData.add(context.getString(R.string.april))
        monthData.add(context.getString(R.string.may))
        monthData.add(context.getString(R.string.june))
        monthData.add(context.getString(R.string.july))
        monthData.add(context.getString(R.string.august))
        monthData.add(context.getString(R.string.september))
        monthData.add(context.getString(R.string.october))
        monthData.add(context.getString(R.string.november))
        monthData.add(context.getString(R.string.december))
        super.setData(monthData)

        // Starts on the current month, which is Calendar.MONTH plus one. For example, May (MONTH
        // 4) becomes 5.
        mSelectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        updateSelectedMonth()
    }
}
