/*
 * Shows map filter categories as a checkbox list and keeps the IDs of checked categories in
 * checkedItems. setData replaces both the categories and the checked IDs. Checkbox toggles,
 * selectAll and unSelectAll change checkedItems in place. After each of those changes the same
 * list instance goes to selectListener, so whatever keeps that reference sees later changes too.
 */
package ru.daltator.ui.map.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.daltator.R
import ru.daltator.core.model.MapFilter

class FiltersAdapter(private val selectListener: (ArrayList<Int>) -> Unit) :
    RecyclerView.Adapter<ViewHolder>() {

    private var categories = ArrayList<MapFilter>()
    /**
     * Holds category IDs, not positions. Row binding tests membership with any(), and remove()
     * deletes only the first matching entry.
     */
    private val checkedItems = ArrayList<Int>()

    fun setData(categories: List<MapFilter>, checkedItems: List<Int>) {
        this.categories.clear()
        this.categories.addAll(categories)
        this.checkedItems.clear()
        this.checkedItems.addAll(checkedItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = categories[position]
        holder.categoryName.text = item.categoryName
        // Detach the listener so restoring the checked state doesn't fire it
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = checkedItems.any { it == item.categoryID }
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            item.categoryID?.let {
                if (isChecked) {
                    checkedItems.add(it)
                } else {
                    checkedItems.remove(it)
                }
                selectListener(checkedItems)
                // Rebinding runs onBindViewHolder again, which re-derives the checkbox from
                // checkedItems.
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    fun selectAll() {
        // With no categories, nothing is cleared and the listener is not called.
        if (itemCount > 0) {
            checkedItems.clear()
            categories.forEach { filter ->
                filter.categoryID?.let {
                    checkedItems.add(it)
                }
            }

            selectListener(checkedItems)
            notifyDataSetChanged()
        }
    }

    fun unSelectAll() {
        if (itemCount > 0) {
            checkedItems.clear()
            selectListener(checkedItems)
            notifyDataSetChanged()
        }
    }
}
