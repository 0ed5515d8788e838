/*
 * Shows linked organizations by name only. submitList replaces the whole content and redraws every
 * row, and onBindViewHolder reads the name of the item at each position.
 */
package ru.daltator.ui.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.daltator.R
import ru.daltator.core.model.LinkedOrg

class LinkedOrgsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<LinkedOrg>()

    /**
     * A null argument clears all rows. Items are copied into the adapter's own list, so later
     * changes to the argument are not seen until the next submitList.
     */
    fun submitList(newItems: List<LinkedOrg>?) {
        items.clear()
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.recycler_item_linked_org, group, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of another type is left unbound instead of causing a cast failure.
        val viewHolder = holder as? ViewHolder ?: return

        with(viewHolder) {
            name.text = items[position].name
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
    }
}
