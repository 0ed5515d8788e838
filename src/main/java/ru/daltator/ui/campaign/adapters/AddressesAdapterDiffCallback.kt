/*
 * Compares two lists of GiftAddress for DiffUtil and treats a null list as empty. Items are
 * matched by their position field, and their contents are equal when both address and count match.
 * For a changed item it builds a Bundle with only the changed fields under KEY_NAME and KEY_COUNT,
 * which are the keys AddressesAdapter reads in its payload bind.
 */
package ru.daltator.ui.campaign.adapters

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

class AddressesAdapterDiffCallback(
    private val oldItems: List<GiftAddress>?,
    private val newItems: List<GiftAddress>?
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems?.size ?: 0
    override fun getNewListSize() = newItems?.size ?: 0

    /**
     * getOrNull turns an out-of-range index into null, so two missing items compare as the same.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems?.getOrNull(oldItemPosition)?.position == newItems?.getOrNull(newItemPosition)?.position

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems?.getOrNull(oldItemPosition)?.address == newItems?.getOrNull(newItemPosition)?.address && oldItems?.getOrNull(oldItemPosition)?.count == newItems?.getOrNull(newItemPosition)?.count

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems?.getOrNull(oldItemPosition)
        val newItem = newItems?.getOrNull(newItemPosition)

        val bundle = Bundle()

        if (oldItem?.address != newItem?.address) {
            bundle.putString(KEY_NAME, newItem?.address)
        }

        if (oldItem?.count != newItem?.count) bundle.putLong(KEY_COUNT, newItem!!.count)

        // An empty Bundle is not sent; null tells DiffUtil there is no partial payload.
        return if (bundle.size() != 0) { bundle } else null
    }

    companion object {
        const val KEY_COUNT = "key_count"
        const val KEY_NAME = "key_name"
    }
}
