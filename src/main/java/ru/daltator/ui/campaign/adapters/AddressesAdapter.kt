/*
 * Shows an editable list of gift locations, where each row has an address, a gift count, plus and
 * minus buttons and a remove button. The list is changed in place. setData and addItem replace or
 * extend it. The row buttons, updateAddressLabel and resetAllCounts edit Location fields directly
 * and then notify the row with a Bundle payload, keyed by the constants in
 * AddressesAdapterDiffCallback, which the payload overload of onBindViewHolder applies without a
 * full rebind. One Handler drives press-and-hold repeats and is cleared on each new press, on
 * release and in setData.
 */
package ru.daltator.ui.campaign.adapters

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.Location
import ru.daltator.utils.enlargeClickArea

class AddressesAdapter(
    val onRemoveAddress: (Location) -> Unit
) : RecyclerView.Adapter<AddressesAdapter.ViewHolder>() {

    /**
     * The setter is private, so callers can read the edited list but cannot replace it with
     * another instance.
     */
    var items = arrayListOf<Location>()
        private set

    /**
     * One handler is shared by every row, so clearing it with removeCallbacksAndMessages(null)
     * stops whichever hold-repeat is running.
     */
    private val handler = Handler()
    private val changeCountDelay = 200L

    fun setData(items: Array<Location>?) {
        // Cancels any pending hold-repeat so it cannot step rows of the old list; a null array
        // leaves the list empty.
        handler.removeCallbacksAndMessages(null)
        this.items.clear()
        if (items != null) this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun addItem(giftAddress: Location) {
        items.add(giftAddress)
        notifyItemInserted(items.lastIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item_address, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            // With no payload this falls back to a full bind; otherwise only the first Bundle is
            // read and only the keys it holds are applied, so a count-only change leaves the
            // address text untouched.
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            else -> {
                val o = payloads[0] as Bundle
                for (key: String? in o.keySet()) {
                    when (key ?: continue) {
                        AddressesAdapterDiffCallback.KEY_NAME -> holder.addressLabel.text = o.getString(
                            key,
                            ""
                        )
                        // Every sender stores the count as a Long, so getLong reads it directly.
                        AddressesAdapterDiffCallback.KEY_COUNT -> holder.count.text = o.getLong(key).toString()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = items[position]
        holder.addressLabel.text = location.giftAddress
        holder.count.text = location.giftCount.toString()
    }

    override fun getItemCount() = items.size

    /**
     * Rows are matched by tmpLocationID rather than by position; every matching row is updated,
     * and a null id changes nothing.
     */
    fun updateAddressLabel(id: Long?, address: String) {
        if (id == null) return
        items.forEachIndexed { i, location ->
            if (location.tmpLocationID == id) {
                location.giftAddress = address
                val bdl = Bundle()
                bdl.putString(AddressesAdapterDiffCallback.KEY_NAME, address)
                notifyItemChanged(i, bdl)
            }
        }
    }

    /**
     * Sets every row whose collected number is below newCount to newCount, which can raise or
     * lower it: with newCount 3, a row with count 8 and 2 collected becomes 3, while a row with 5
     * collected keeps its count. The same Bundle is reused for every notified row.
     */
    fun resetAllCounts(newCount: Long) {
        val bdl = Bundle()
        bdl.putLong(AddressesAdapterDiffCallback.KEY_COUNT, newCount)
        items.forEachIndexed { index, item ->
            if (item.giftCollected < newCount) {
                item.giftCount = newCount
                notifyItemChanged(index, bdl)
            }
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var addressLabel: TextView = v.findViewById(R.id.addressLabel)
        var count: TextView = v.findViewById(R.id.count)

        var plusButton: ImageView = v.findViewById(R.id.plusButton)
        var minusButton: ImageView = v.findViewById(R.id.minusButton)
        var removeButton: ImageView = v.findViewById(R.id.removeButton)

        init {
            minusButton.enlargeClickArea()
            plusButton.enlargeClickArea()

            minusButton.setOnClickListener { removeGift() }
            plusButton.setOnClickListener { addGift() }

            // While a button is held, the change repeats every changeCountDelay ms
            val addGiftRunnable = object : Runnable { override fun run() { addGift(); handler.postDelayed(this, changeCountDelay) } }
            val removeGiftRunnable = object : Runnable { override fun run() { removeGift(); handler.postDelayed(this, changeCountDelay) } }

            // Returning false lets the click listener still fire, so a short tap gives one step on
            // release. Holding starts the repeat after 200 ms and keeps stepping every 200 ms
            // until up or cancel.
            minusButton.setOnTouchListener { view, event -> when(event.action){
                MotionEvent.ACTION_DOWN -> { handler.removeCallbacksAndMessages(null); handler.postDelayed(removeGiftRunnable, changeCountDelay) }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { handler.removeCallbacksAndMessages(null) }
            }; false}
            plusButton.setOnTouchListener { view, event -> when(event.action){
                MotionEvent.ACTION_DOWN -> { handler.removeCallbacksAndMessages(null); handler.postDelayed(addGiftRunnable, changeCountDelay) }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> { handler.removeCallbacksAndMessages(null) }
            }; false}

            removeButton.setOnClickListener {
                // adapterPosition is negative (NO_POSITION) while the row has no bound position,
                // so the tap is ignored.
                if (adapterPosition < 0) return@setOnClickListener
                removeItem()
            }
        }

        private fun removeGift() {
            if (adapterPosition < 0) return
            val location = items[adapterPosition]
            // A count may only drop while it stays above the collected number. With 5 of 5
            // collected, a toast refuses the change. With count 1 and none collected, the row is
            // removed instead of reaching zero.
            if (location.giftCollected < location.giftCount) {
                if (location.giftCount <= 1) {
                    removeItem()
                } else {
                    location.giftCount--
                    val bdl = Bundle()
                    bdl.putLong(AddressesAdapterDiffCallback.KEY_COUNT, location.giftCount)
                    notifyItemChanged(adapterPosition, bdl)
                }
            } else {
                Toast.makeText(itemView.context, "Невозможно уменьшить - подарки уже собраны", Toast.LENGTH_SHORT).show()
            }
        }

        private fun addGift() {
            if (adapterPosition < 0) return
            val location = items[adapterPosition]
            // The count stops at Const.MAX_GIFTS_FOR_ADDRESS; a held plus button keeps repeating
            // but changes nothing past the cap.
            if (location.giftCount < Const.MAX_GIFTS_FOR_ADDRESS) {
                location.giftCount++
                val bdl = Bundle()
                bdl.putLong(AddressesAdapterDiffCallback.KEY_COUNT, location.giftCount)
                notifyItemChanged(adapterPosition, bdl)
            }
        }

        /**
         * The callback receives the Location first, and only then is the item dropped from the
         * list and the row removed from the view.
         */
        private fun removeItem() {
            val location = items[adapterPosition]
            onRemoveAddress.invoke(location)
            items.removeAt(adapterPosition)
            notifyItemRemoved(adapterPosition)
        }
    }
}
