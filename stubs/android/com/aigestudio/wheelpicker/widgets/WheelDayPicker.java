// Stand-in for WheelPicker (com.aigestudio.wheelpicker), not served here: a wheel of the days of one month of one year.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {

    private int mYear;
    /** 1..12 */
    private int mMonth;
    private int mSelectedDay;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        mSelectedDay = now.get(Calendar.DAY_OF_MONTH);
        updateDays();
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Rebuilds the day list for the year and month, keeping the day the wheel rests on where it still exists. */
    private void updateDays() {
        int days = daysInMonth();
        List<Integer> list = new ArrayList<>();
        for (int day = 1; day <= days; day++) list.add(day);
        int keep = getData().isEmpty() ? mSelectedDay : getCurrentDay();
        super.setData(list);
        setSelectedItemPosition(Math.max(1, Math.min(days, keep)) - 1);
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        mYear = year;
        updateDays();
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        mMonth = Math.max(1, Math.min(12, month));
        updateDays();
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    public void setSelectedDay(int day) {
        mSelectedDay = day;
        setSelectedItemPosition(Math.max(1, Math.min(getData().size(), day)) - 1);
    }

    /** The day resting in the middle of the wheel. */
    public int getCurrentDay() {
        return getCurrentItemPosition() + 1;
    }
}
