/*
 * Shows a list of addresses, each with a checkbox, and keeps each box's state in the adapter
 * rather than in the views. setData splits a map into two parallel lists that share indices, and
 * notifyDataSetChanged redraws everything. While binding, each checkbox gets a listener that
 * writes user toggles back into checkedStatuses, so the state survives view recycling and can be
 * read later from the adapter. checkAllPoints sets every flag and redraws.
 */
package ru.daltator.ui.campaign.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Collections

import ru.daltator.R
import ru.daltator.core.model.Address

class CashOutPointsAdapter : RecyclerView.Adapter<CashOutPointsAdapter.ViewHolder>() {

    /**
     * Parallel to checkedStatuses: index i here and index i there describe the same address, in
     * the map's iteration order.
     */
    var items: ArrayList<Address> = ArrayList()
    var checkedStatuses: ArrayList<Boolean> = ArrayList()

    /**
     * The map's keys give one row per distinct address, and its values give each row's initial
     * checked state.
     */
    fun setData(items: Map<Address, Boolean>) {
        this.items.clear()
        this.checkedStatuses.clear()
        for (entry in items.entries) {
            this.items.add(entry.key)
            this.checkedStatuses.add(entry.value)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var addressLabel: TextView = v.findViewById(R.id.addressLabel)
        var checkBox: CheckBox = v.findViewById(R.id.checkBox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycler_item_cashout_point, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.addressLabel.text = "${items[position]?.addressLocality} ${items[position]?.addressValue}"
        // The old listener is removed first because the holder may be recycled. Without this,
        // setting isChecked would fire the previous row's listener and write this row's value over
        // that row's status.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = checkedStatuses[position]
        holder.checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // adapterPosition is negative when the holder has no current position, and
                // indexing the list with it would throw.
                if (holder.adapterPosition >= 0) {
                    checkedStatuses[holder.adapterPosition] = isChecked
                }
            }

        })
    }

    override fun getItemCount() = items.size

    /**
     * Fills the existing list in place, so its size and its pairing with items stay unchanged.
     */
    fun checkAllPoints() {
        Collections.fill(checkedStatuses, true)
        notifyDataSetChanged()
    }

}
