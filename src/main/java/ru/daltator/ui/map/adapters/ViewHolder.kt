/*
 * Holds the category label and checkbox of one FiltersAdapter row, looked up once when the holder
 * is created.
 */
package ru.daltator.ui.map.adapters

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.daltator.R

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val categoryName: TextView = view.findViewById(R.id.categoryName)
    val checkbox: CheckBox = view.findViewById(R.id.checkBox)
}
