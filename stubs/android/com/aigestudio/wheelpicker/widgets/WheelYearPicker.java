// Stand-in for WheelPicker (com.aigestudio.wheelpicker), not served here: a wheel of the years from yearStart to yearEnd.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {

    private int mYearStart;
    private int mYearEnd;
    private int mSelectedYear;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Here the years run from a century before to a century after the current year. The
        // library's default range is 1000 to 3000.
        mYearStart = thisYear - 100;
        mYearEnd = thisYear + 100;
        mSelectedYear = thisYear;
        updateYears();
    }

    private void updateYears() {
        List<Integer> years = new ArrayList<>();
        for (int year = mYearStart; year <= mYearEnd; year++) years.add(year);
        super.setData(years);
        mSelectedYear = Math.max(mYearStart, Math.min(mYearEnd, mSelectedYear));
        setSelectedItemPosition(mSelectedYear - mYearStart);
    }

    public int getYearStart() {
        return mYearStart;
    }

    public void setYearStart(int start) {
        mYearStart = start;
        if (mYearEnd < mYearStart) mYearEnd = mYearStart;
        updateYears();
    }

    public int getYearEnd() {
        return mYearEnd;
    }

    public void setYearEnd(int end) {
        mYearEnd = end;
        if (mYearStart > mYearEnd) mYearStart = mYearEnd;
        updateYears();
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public void setSelectedYear(int year) {
        mSelectedYear = year;
        updateYears();
    }

    /** The year resting in the middle of the wheel. */
    public int getCurrentYear() {
        return mYearStart + getCurrentItemPosition();
    }
}
