/*
 * A bottom sheet that lists labelled choices and returns the key of the tapped one. initDialog
 * supplies a map of keys to labels, a title and a listener. These are read only in onViewCreated,
 * so initDialog must come first. PickerItemsAdapter splits the map into parallel key and label
 * lists, so a row position finds both. Tapping a row dismisses the sheet and passes that row's key
 * to the listener.
 */
package ru.daltator.ui.shared

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.daltator.R

class PickerDialog<T> : BottomSheetDialogFragment() {

    /**
     * A LinkedHashMap keeps insertion order, so rows appear in the order the caller put them in.
     */
    private var dataSet: LinkedHashMap<T, String>? = null
    private var dialogTitle: String = ""
    private var onItemSelectListener: OnSelectListener<T>? = null

    fun initDialog(onSelectListener: OnSelectListener<T>, items: LinkedHashMap<T, String>, title: String) {
        onItemSelectListener = onSelectListener
        dataSet = items
        dialogTitle = title
    }

    interface OnSelectListener<T> {
        fun onSelect(item: T)
    }

    inner class PickerItemsAdapter : RecyclerView.Adapter<PickerItemsAdapter.ViewHolder>() {
        /**
         * keys and values are parallel: the same index holds one map entry's key and label.
         */
        val keys = ArrayList<T>()
        private val values = ArrayList<String>()

        /**
         * Clears first so repeated calls replace rather than append. A null map leaves the list
         * empty.
         */
        fun setData(items: LinkedHashMap<T, String>?) {
            keys.clear()
            values.clear()
            items?.entries?.forEach {
                keys.add(it.key)
                values.add(it.value)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_bottomsheet_picker, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.name.text = values[position]
        }

        override fun getItemCount(): Int {
            return keys.size
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            var name: TextView

            init {
                name = v.findViewById(R.id.name)
                itemView.setOnClickListener {
                    // adapterPosition is negative while the row has no position, for example
                    // during a data change, so such taps are ignored.
                    if (adapterPosition >= 0) {
                        // The sheet is dismissed before the listener runs. The key is still read
                        // from this adapter's list.
                        dismiss()
                        onItemSelectListener?.onSelect(keys[adapterPosition])
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.bottom_sheet_picker, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialogTitleText = view.findViewById<TextView>(R.id.dialogTitle)

        val recyclerView = view.findViewById<RecyclerView>(R.id.itemsRecycler)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val mAdapter = PickerItemsAdapter()
        recyclerView.adapter = mAdapter

        // An empty title hides the header view entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(dialogTitle)) {
            dialogTitleText.text = dialogTitle
            dialogTitleText.visibility = View.VISIBLE
        } else {
            dialogTitleText.visibility = View.GONE
        }

        mAdapter.setData(dataSet)
    }

}
