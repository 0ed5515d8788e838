/*
 * Caches the views of one super-prize row for SuperprizesAdapter, so each bind avoids repeated
 * lookups.
 */
package ru.daltator.ui.myGifts.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.R

class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.prizeImage)
    val name: TextView = view.findViewById(R.id.prizeName)
    val manufacturer: TextView = view.findViewById(R.id.prizeManufacturer)
    val address: TextView = view.findViewById(R.id.prizeAddress)
    val price: TextView = view.findViewById(R.id.prizePrice)
    /**
     * SuperprizesAdapter sets this button's click listener again on every bind.
     */
    val getButton: Button = view.findViewById(R.id.getPrizeButton)
}
