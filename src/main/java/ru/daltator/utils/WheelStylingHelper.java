/*
 * Applies one shared look to a WheelPicker: a curved wheel, text colours for normal and selected
 * items, and a tinted curtain over the selection. All colours are read from app resources through
 * the picker's own context; a null picker is left alone.
 */
package ru.daltator.utils;

import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;

import ru.daltator.R;

public class WheelStylingHelper {

    public static void styleWheelView(WheelPicker wheelPicker, WheelPicker.OnItemSelectedListener listener) {
        if (wheelPicker != null) {
            wheelPicker.setCurved(true);
            wheelPicker.setItemTextColor(ContextCompat.getColor(wheelPicker.getContext(), R.color.black_text));
            wheelPicker.setSelectedItemTextColor(ContextCompat.getColor(wheelPicker.getContext(), R.color.colorPrimary));
            wheelPicker.setCurtain(true);
            wheelPicker.setCurtainColor(ContextCompat.getColor(wheelPicker.getContext(), R.color.black_10_opacity));
            // A null listener leaves any listener already on the picker in place.
            if (listener != null) {
                wheelPicker.setOnItemSelectedListener(listener);
            }
        }
    }
}
