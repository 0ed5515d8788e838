/*
 * Holds the text view of a header row that FriendsAdapter fills with a section title.
 */
package ru.daltator.ui.myGifts.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.R

class TitleViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.dialogTitle)
}
