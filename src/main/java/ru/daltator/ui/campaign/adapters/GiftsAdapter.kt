/*
 * Shows gift images in which at most one item is marked selected. The selected item uses its own
 * layout and is scaled up, and the others are scaled down. A tap on an unselected item and
 * setSelectedItemId both go through selectItem. That method records the position and id, invokes
 * clickListener, and rebinds the old and new positions so getItemViewType moves them between
 * layouts. setData clears the selection, so setSelectedItemId must come after it.
 */
package ru.daltator.ui.campaign.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.Image
import ru.daltator.utils.GlideApp

class GiftsAdapter(private val clickListener: ((Image) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no item is selected. getItemViewType compares every position against this value.
     */
    private var selectedItemPosition = -1
    internal var items: ArrayList<Image> = ArrayList()
    /**
     * Holds the image id of the selection, or -1 when nothing is selected or the selected image
     * has no id.
     */
    private var selectedItemId: Long = -1

    fun setData(items: List<Image>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        selectedItemId = -1
        selectedItemPosition = -1
        notifyDataSetChanged()
    }

    /**
     * A null id becomes -1. Every item whose imageID matches is passed to selectItem, so with
     * duplicate ids the listener fires once for each match and the last match stays selected. If
     * nothing matches, only the stored id changes.
     */
    fun setSelectedItemId(selectedItemId: Long?) {
        this.selectedItemId = selectedItemId ?: -1
        for ((index, item) in items.withIndex()) {
            if (item.imageID != null && item.imageID == this.selectedItemId) {
                selectItem(index, item)
            }
        }
    }

    private fun selectItem(index: Int, item: Image) {
        val prevSelectedItem = selectedItemPosition
        selectedItemPosition = index
        selectedItemId = item.imageID ?: -1
        clickListener?.invoke(item)
        // Rebinding the previous position makes it report VIEW_TYPE_UNSELECTED, so it switches
        // back to the smaller layout.
        if (prevSelectedItem >= 0) {
            notifyItemChanged(prevSelectedItem)
        }
        notifyItemChanged(index)
    }

    /**
     * viewType comes from getItemViewType, so only the selected position is inflated from
     * recycler_item_gift.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            VIEW_TYPE_SELECTED -> {
                val view = inflater.inflate(R.layout.recycler_item_gift, parent, false)
                SelectedViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.recycler_item_gift_unselected, parent, false)
                UnselectedViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts skip binding when the holder class does not match its view type.
        when(holder.itemViewType) {
            VIEW_TYPE_SELECTED -> {
                (holder as? SelectedViewHolder)?.let {
                    bindImage(it.giftImage, position)
                    // Selected items are drawn at 105% size and unselected ones at 85%, so the
                    // selection stands out by size as well as by layout.
                    it.itemView.scaleX = 1.05F
                    it.itemView.scaleY = 1.05F
                }
            }
            else -> {
                (holder as? UnselectedViewHolder)?.let {
                    bindImage(it.giftImage, position)
                    it.itemView.scaleX = 0.85F
                    it.itemView.scaleY = 0.85F
                }
            }
        }
    }

    /**
     * The URL comes from the item's imageID. If the load fails, ic_gift is shown instead.
     */
    private fun bindImage(giftImage: ImageView, position: Int) {
        GlideApp.with(giftImage)
                .load(Const.getImageUrl(items[position].imageID))
                .centerInside()
                .error(R.drawable.ic_gift)
                .into(giftImage)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (selectedItemPosition == position) VIEW_TYPE_SELECTED else VIEW_TYPE_UNSELECTED
    }

    inner class SelectedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var giftImage: ImageView = v.findViewById(R.id.giftImage)
    }

    /**
     * Only unselected holders get a click listener, so tapping the item that is already selected
     * does nothing.
     */
    inner class UnselectedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var giftImage: ImageView = v.findViewById(R.id.giftImage)

        init {
            itemView.setOnClickListener{
                // Reading adapterPosition again after the check, and using getOrNull, keeps a
                // stale position from indexing out of range.
                if (adapterPosition >= 0) {
                    items.getOrNull(adapterPosition)?.let {
                        selectItem(adapterPosition, it)
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE_UNSELECTED = 0
        const val VIEW_TYPE_SELECTED = 1
    }

}
