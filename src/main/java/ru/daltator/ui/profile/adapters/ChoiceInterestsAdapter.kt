/*
 * Lists interests, each with a checkbox, and reports every toggle to the constructor callback as
 * the interest plus its new state. The adapter never writes Interest.isChoice itself, so the
 * caller has to update the items and resubmit them for a choice to survive rebinding.
 */
package ru.daltator.ui.profile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.R
import ru.daltator.core.model.Interest

class ChoiceInterestsAdapter(
        private val onCheckedInterestListener: (
            interest: Interest,
            isChoice: Boolean
        ) -> Unit
) :
    RecyclerView.Adapter<ChoiceInterestsAdapter.ViewHolder>() {

    /**
     * getAdapterList returns this same list rather than a copy.
     */
    val values = arrayListOf<Interest>()
    fun getAdapterList() = values

    fun submitList(items: List<Interest>) {
        values.clear()
        values.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_item_choice_interests, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.tvTitle.text = item.name ?: ""
        // The listener is detached first; otherwise setting isChecked on a recycled holder would
        // fire the previous item's callback with a state the user never chose.
        holder.cbChoiceState.setOnCheckedChangeListener(null)
        holder.cbChoiceState.isChecked = item.isChoice
        // The lambda captures the item bound here, so a toggle reports that interest.
        holder.cbChoiceState.setOnCheckedChangeListener { _, isChecked ->
            onCheckedInterestListener(item, isChecked)
        }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvValueInterest)
        val cbChoiceState: CheckBox = itemView.findViewById(R.id.cbChoiceState)
    }
}
