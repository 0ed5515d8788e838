/*
 * Holds one friend row's avatar, display name and login views, looked up once so FriendsAdapter
 * can bind them on every reuse.
 */
package ru.daltator.ui.myGifts.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.R

class FriendViewHolder(view: View): RecyclerView.ViewHolder(view){
    var image: ImageView = view.findViewById(R.id.userImage)
    /**
     * Name and login may be absent from the layout, so binding writes to them through safe calls.
     */
    var name: TextView? = view.findViewById(R.id.userName)
    var login: TextView? = view.findViewById(R.id.userEmail)
}
