/*
 * Looks up the name texts, avatar image and checkbox of one blocked-user row once, when the holder
 * is built, so later binding reuses them without repeated findViewById searches.
 */
package ru.daltator.ui.settings

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.daltator.R

class RegularBlockedUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val userDogName = view.findViewById<TextView>(R.id.user_dog_name)
    val userName = view.findViewById<TextView>(R.id.username)
    val userAvatar = view.findViewById<ImageView>(R.id.user_avatar)
    val checkbox = view.findViewById<CheckBox>(R.id.checkBox)
}
