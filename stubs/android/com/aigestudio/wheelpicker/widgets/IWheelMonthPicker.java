// Stand-in for WheelPicker (com.aigestudio.wheelpicker), not served here: the month-wheel interface this app implements.
package com.aigestudio.wheelpicker.widgets;

public interface IWheelMonthPicker {
    /** The selected month, 1..12. */
    int getSelectedMonth();

    void setSelectedMonth(int month);

    /** The month resting in the middle of the wheel. */
    int getCurrentMonth();
}
