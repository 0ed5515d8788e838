/*
 * Shows a generic bottom sheet with a single wheel listing the items given to it, and returns the
 * item under the wheel when confirm is tapped. initDialog supplies the listener, the items and the
 * starting position, and must be called before the view is created, since onViewCreated reads all
 * three. The chosen item is looked up by the wheel position in the stored list.
 */
package ru.daltator.ui.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.daltator.R

class WheelPickerDialog<T> : BottomSheetDialogFragment() {
    interface OnSelectListener<T> {
        fun onSelect(item: T?)
    }

    private var onItemSelectListener: OnSelectListener<T>? = null
    private var dataSet: List<T>? = null
    /**
     * The default of -1 means no item is preselected.
     */
    private var initialPosition: Int = -1

    fun initDialog(onSelectListener: OnSelectListener<T>?, items: List<T>?, initialPosition: Int) {
        this.onItemSelectListener = onSelectListener
        this.dataSet = items
        this.initialPosition = initialPosition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.bottom_sheet_wheel_picker, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val wheelPicker = view.findViewById<WheelPicker>(R.id.wheel_picker)
        wheelPicker?.isCurved = true
        wheelPicker?.itemTextColor = ContextCompat.getColor(view.context, R.color.black_text)
        wheelPicker?.selectedItemTextColor = ContextCompat.getColor(view.context, R.color.colorAccent)
        wheelPicker?.setCurtain(true)
        wheelPicker.setData(dataSet)
        // The position is applied only when it lies within the list. Otherwise the wheel keeps its
        // default selection, so with three items a value of 3 or -1 is ignored.
        if(initialPosition >= 0 && dataSet != null && initialPosition <= dataSet!!.lastIndex) {
            wheelPicker.setSelectedItemPosition(initialPosition)
        }
        confirm.setOnClickListener {
            // getOrNull passes null when the list is null or the position is outside it. The sheet
            // closes in every case.
            onItemSelectListener?.onSelect(dataSet?.getOrNull(wheelPicker.currentItemPosition))
            this@WheelPickerDialog.dismiss()
        }
    }
}
