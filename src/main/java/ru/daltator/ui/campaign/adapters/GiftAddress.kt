package ru.daltator.ui.campaign.adapters

/**
 * One address row as AddressesAdapterDiffCallback compares it: rows are matched by position,
 * and their contents by the address text and the gift count (a Long, like Location.giftCount,
 * which is how AddressesAdapter reads the count payload).
 */
data class GiftAddress(
    val position: Int,
    val address: String?,
    val count: Long
)
