/*
 * Turns string models into table views by inflating one of four layouts per table part and writing
 * each model into the TextView with id tableItemText.
 */
package ru.daltator.ui.advcabinet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrencoskun.tableview.adapter.AbstractTableAdapter
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import ru.daltator.R

/**
 * Statistics table: column titles, one row header per gift and the gift's values as cells, all
 * shown as plain text.
 */
class MyTableViewAdapter(context: Context?) : AbstractTableAdapter<String, String, String>(context) {

    /**
     * Looks up the text view once, when the holder is made, so every layout passed to it must
     * contain a view with id tableItemText.
     */
    class TextViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tableItemText)
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and the table adds the
     * returned view itself.
     */
    private fun inflate(layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
        TextViewHolder(inflate(R.layout.table_view_cell, parent))

    /**
     * The holder cast expects holders made by this adapter's create methods. A null or non-string
     * model, such as an Int 5, shows an empty text instead of failing the cast.
     */
    override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItemModel: Any?, columnPosition: Int, rowPosition: Int) {
        (holder as TextViewHolder).text.text = cellItemModel as? String ?: ""
    }

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
        TextViewHolder(inflate(R.layout.table_view_column_header, parent))

    override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItemModel: Any?, columnPosition: Int) {
        (holder as TextViewHolder).text.text = columnHeaderItemModel as? String ?: ""
    }

    override fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
        TextViewHolder(inflate(R.layout.table_view_row_header, parent))

    override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItemModel: Any?, rowPosition: Int) {
        (holder as TextViewHolder).text.text = rowHeaderItemModel as? String ?: ""
    }

    /**
     * The corner gets no holder and no bind step, so it shows only what its layout contains.
     */
    override fun onCreateCornerView(parent: ViewGroup): View = inflate(R.layout.table_view_corner, parent)
}
