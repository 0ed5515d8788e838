/*
 * Shows a checkable, searchable list of targeting items for one category and reports the selected
 * ids back through a callback. The category decides which item type each row is read as: Device
 * for DEVICE, TargetFaculty for EDUCATION_FACULTY, and TargetOption for every other category or
 * when no category is given. setData fills both the full list and the visible list. filterItems
 * rebuilds the visible list from the full one. Checkbox taps and checkAllItems change the shared
 * checked-id list and then pass that same list, not a copy, to onUpdateValues.
 */
package ru.daltator.ui.campaign.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.R
import ru.daltator.core.enums.TargetCategoryType
import ru.daltator.core.model.Device
import ru.daltator.core.model.TargetFaculty
import ru.daltator.core.model.TargetOption
import ru.daltator.utils.show

class TargetCategoryAdapter(
    private val onUpdateValues: (values: MutableList<Int>, categoryType: TargetCategoryType?) -> Unit,
    private val categoryType: TargetCategoryType?
) : RecyclerView.Adapter<TargetCategoryAdapter.ViewHolder>() {

    /**
     * The rows on screen, always a subset of allItems, so positions index this list and not
     * allItems.
     */
    private var filteredItems = ArrayList<Any>()
    private var allItems = ArrayList<Any>()
    /**
     * Ids stay checked while filtered out of view, because filtering never touches this list.
     */
    private var checkedItemsId = ArrayList<Int>()

    /**
     * New lists are made rather than cleared, so a list handed to onUpdateValues earlier is no
     * longer changed by this adapter; null items or ids leave the matching list empty.
     */
    @Synchronized
    fun setData(items: List<Any>?, checkedItemsId: List<Int>?) {
        filteredItems = ArrayList()
        allItems = ArrayList()
        this.checkedItemsId = ArrayList()
        items?.let {
            filteredItems.addAll(it)
            allItems.addAll(it)
        }
        checkedItemsId?.let { this.checkedItemsId.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return ViewHolder(layoutInflater.inflate(R.layout.recycler_item_target_category_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The id is captured by the checkbox listener below, so it must be set by the branch that
        // matches the row's type.
        var id: Int? = -1

        categoryType?.let {
            when (it) {
                TargetCategoryType.DEVICE -> {
                    // A row whose item is not the expected type returns early, before its checkbox
                    // state or listener is set.
                    val data = filteredItems[position] as? Device ?: return
                    holder.apply {
                        // The label is OS, brand and model joined with single spaces; the
                        // description line is hidden for devices.
                        itemName.text = data.deviceOS + " " + data.deviceBrand + " " + data.deviceModel
                        id = data.deviceID
                        itemDescription.show(false)
                    }
                }
                TargetCategoryType.EDUCATION_FACULTY -> {
                    val data = filteredItems[position] as? TargetFaculty ?: return
                    holder.apply {
                        itemName.text = data.faculty
                        itemDescription.text = data.university
                        id = data.id
                        itemDescription.show(true)
                    }
                }
                else -> {
                    val data = filteredItems[position] as? TargetOption ?: return
                    holder.apply {
                        id = data.id
                        itemName.text = data.name
                        itemDescription.show(false)
                    }
                }
            }
        } ?: run {
            val data = filteredItems[position] as? TargetOption ?: return
            holder.apply {
                id = data.id
                itemName.text = data.name
                itemDescription.show(false)
            }
        }

        holder.checkBox.apply {
            // The listener is removed first because a recycled holder still has the previous row's
            // listener, which would add or remove that row's id when isChecked is set here.
            setOnCheckedChangeListener(null)
            isChecked = checkedItemsId.contains(id)
        }

        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            id?.let {
                if (isChecked)
                    checkedItemsId.add(it)
                else
                    checkedItemsId.remove(it)

                // Rebinds this row so its checkbox is drawn again from checkedItemsId.
                notifyItemChanged(holder.adapterPosition)
                onUpdateValues(checkedItemsId, categoryType)
            }
        }

        // Resets the label to the normal sans-serif face on every bind.
        holder.itemName.findViewById<TextView>(R.id.itemName).typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun getItemCount() = filteredItems.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var itemName: TextView = v.findViewById(R.id.itemName)
        var itemDescription: TextView = v.findViewById(R.id.itemDescription)
        var checkBox: CheckBox = v.findViewById(R.id.checkBox)
    }

    @Synchronized
    fun filterItems(text: String?) {
        // Null or empty text shows all items again; otherwise matching is a case-insensitive
        // substring test, for example "sam" matches brand "Samsung".
        if (!text.isNullOrEmpty()) {
            filteredItems = ArrayList()

            allItems.forEach {
                var name = ""
                categoryType?.let { type ->
                    when (type) {
                        TargetCategoryType.DEVICE->{
                            // For devices a match on brand, OS or model is enough; items that are
                            // not a Device give nulls and are skipped.
                            val brand = (it as? Device)?.deviceBrand
                            val model = (it as? Device)?.deviceModel
                            val os = (it as? Device)?.deviceOS

                            if (brand?.contains(text, true) == true
                                    || os?.contains(text, true) == true
                                    || model?.contains(text, true) == true)
                                filteredItems.add(it)
                        }
                        else ->{
                            // Other categories search the option name or else the faculty name; an
                            // item of neither type gets "" and never matches non-empty text.
                            name = (it as? TargetOption)?.name ?: (it as? TargetFaculty)?.faculty ?: ""

                            if (name.contains(text, true))
                                filteredItems.add(it)
                        }
                    }
                } ?: run{
                    name = (it as? TargetOption)?.name ?: ""

                    if (name.contains(text, true))
                        filteredItems.add(it)
                }
            }
            notifyDataSetChanged()
        } else {
            filteredItems = ArrayList()
            filteredItems.addAll(allItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Affects only the visible rows, so checking all while filtered leaves hidden items as they
     * were.
     */
    fun checkAllItems(isChecked: Boolean) {

        if (isChecked) {
            // An item of an unexpected type stops the whole operation
            checkedItemsId.addAll(filteredItems.map { data->
                when (categoryType) {
                    TargetCategoryType.DEVICE->{
                        (data as? Device ?: return).deviceID
                    }
                    TargetCategoryType.EDUCATION_FACULTY ->{
                        (data as? TargetFaculty ?: return).id
                    }
                    else ->{
                        (data as? TargetOption ?: return).id
                    }
                }
            }.filter { id->
                checkedItemsId.firstOrNull { it == id } == null
            }.filterNotNull())

            notifyDataSetChanged()
        } else {
            // Unlike the checking branch, an item of the wrong type only maps to null and is
            // skipped, so the rest are still unchecked.
            checkedItemsId.removeAll(filteredItems.map { data->
                when (categoryType) {
                    TargetCategoryType.DEVICE->{
                        (data as? Device)?.deviceID
                    }
                    TargetCategoryType.EDUCATION_FACULTY ->{
                        (data as? TargetFaculty)?.id
                    }
                    else ->{
                        (data as? TargetOption)?.id
                    }
                }
            }.filter { id->
                checkedItemsId.firstOrNull { it == id } != null
            }.filterNotNull())
            notifyDataSetChanged()
        }
        onUpdateValues(checkedItemsId, categoryType)
    }
}
