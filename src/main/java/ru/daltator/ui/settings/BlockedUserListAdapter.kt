/*
 * RecyclerView adapter that lists blocked users with a checkbox each, followed by a single button
 * row. Checked users are kept in checkedItems. Every checkbox toggle rebinds the button row, which
 * is enabled only while at least one user is checked. A click on the button hands checkedItems to
 * the presenter held in removeListener.
 */
package ru.daltator.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.BlockedUser
import ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter
import ru.daltator.utils.GlideApp

class BlockedUserListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val REGULAR_ELEMENT_TYPE = 0
        private const val LAST_ELEMENT_TYPE = 1
    }

    /**
     * While this is null, clicks on the button do nothing.
     */
    var removeListener: BlockedUsersViewPresenter? = null

    var blockedUsers = ArrayList<BlockedUser>()

    /**
     * Holds the selection apart from the holders, so selection survives recycling. contains and
     * remove match entries through BlockedUser equality.
     */
    private val checkedItems = ArrayList<BlockedUser>()

    override fun getItemViewType(position: Int): Int {
        // The slot just past the last user holds the button. With 3 users, positions 0 to 2 are
        // users and position 3 is the button.
        if (position == blockedUsers.size) return LAST_ELEMENT_TYPE
        return REGULAR_ELEMENT_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            REGULAR_ELEMENT_TYPE -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_item_blocked_user, parent, false)
                RegularBlockedUserViewHolder(
                    view
                )
            }
            LAST_ELEMENT_TYPE -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.default_button_only_view, parent, false)
                ButtonHolder(
                    view
                )
            }
            else -> {
                // Only the two declared view types are ever returned by getItemViewType.
                throw RuntimeException("unknown type")
            }
        }
    }

    // One extra item for the delete button after the list
    override fun getItemCount(): Int {
        return if (blockedUsers.size > 0) blockedUsers.size + 1
        else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            REGULAR_ELEMENT_TYPE -> {
                val holder = holder as RegularBlockedUserViewHolder
                GlideApp.with(holder.itemView)
                    .load(Const.getImageUrl(blockedUsers[position].userAvatar))
                    .apply(RequestOptions.circleCropTransform())
                    .circleCrop()
                    .centerInside()
                    .placeholder(R.drawable.user_shadow)
                    .into(holder.userAvatar)

                holder.userDogName.text = blockedUsers[position].userLogin
                holder.userName.text = blockedUsers[position].userName

                // Clears the old listener first, so that restoring isChecked on a recycled holder
                // doesn't fire it and change checkedItems.
                holder.checkbox.setOnCheckedChangeListener(null)
                holder.checkbox.isChecked = checkedItems.contains(blockedUsers[position])

                holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Reads adapterPosition at click time rather than the bound position,
                        // which may be stale after the list shifts.
                        checkedItems.add(blockedUsers[holder.adapterPosition])
                    } else {
                        checkedItems.remove(blockedUsers[holder.adapterPosition])
                    }
                    // The button row sits at index blockedUsers.size, and rebinding it recomputes
                    // its enabled state.
                    notifyItemChanged(blockedUsers.size)

                }
            }
            LAST_ELEMENT_TYPE -> {
                val holder = holder as ButtonHolder
                // With nothing checked, the button is disabled.
                holder.button.isEnabled = !checkedItems.isEmpty()

                holder.button.setOnClickListener {
                    // Passes the live checkedItems list itself, so the receiver sees later changes
                    // to the selection.
                    removeListener?.onDeleteItemsRequested(checkedItems)
                }

            }
        }
    }
}
