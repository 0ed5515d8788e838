/*
 * Shows a list of friends followed by a list of other users, each list under its own title row, in
 * a RecyclerView. Both lists are flattened into one run of positions. getItemCount,
 * getItemViewType and getBuddyFromPosition all follow the same position rules, so changing one of
 * them means changing the others. Tapping a user row passes that user to itemActionListener.
 */
package ru.daltator.ui.myGifts.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.UserFriend
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter
import ru.daltator.utils.GlideApp

/**
 * The adapter of friends.
 */
class FriendsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The current items list in adapter.
     */
    var items: List<UserFriend> = emptyList()

    /**
     * Friends list.
     */
    var friends: List<UserFriend> = emptyList()

    /**
     * The listener on presenter events.
     */
    lateinit var itemActionListener: GiveGiftViewPresenter

    /**
     * Only two row kinds exist: a TitleViewHolder header and a FriendViewHolder user row.
     */
    companion object {
        private const val TitleItemType = 0
        private const val FriendItemType = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TitleItemType) {
            return TitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_item_friends_title, parent, false)
            )
        }

        return FriendViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_friend, parent, false)
        )
    }

    /**
     * Each non-empty list adds one header plus its rows. For example, 3 friends and 2 other users
     * give 4 + 3 = 7 rows, and two empty lists give 0.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (friends.isNotEmpty()) {
            count = friends.size + 1
        }
        if (items.isNotEmpty()) {
            count++
            count += items.size
        }
        return count
    }

    /**
     * With friends, position 0 and position friends.size + 1 are headers. Without friends, only
     * position 0 is a header, and it heads the other users.
     */
    override fun getItemViewType(position: Int): Int {
        val isSecondHeaderPosition = friends.isNotEmpty() && friends.size + 1 == position
        return if (position == 0 || isSecondHeaderPosition) TitleItemType else FriendItemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // Position 0 is titled as friends only when friends exist. The second header, or the
            // single header when there are no friends, gets the other-users title.
            if (position == 0 && friends.isNotEmpty()) {
                holder.title.setText(R.string.my_friends_subtitle)
            } else {
                holder.title.setText(R.string.another_users)
            }
        } else if (holder is FriendViewHolder) {
            val item = getBuddyFromPosition(position)

            holder.login?.text = item.userName
            holder.name?.text = item.name
            GlideApp.with(holder.image)
                .load(Const.getImageUrl(item.imageID))
                .centerInside()
                .placeholder(R.drawable.ic_photo_stub)
                .circleCrop()
                .error(R.drawable.ic_photo_stub)
                .into(holder.image)

            // itemActionListener is lateinit, so it must be assigned before any user row is
            // tapped.
            holder.itemView.setOnClickListener { itemActionListener.onFriendClicked(item) }
        }
    }

    /**
     * Turns an adapter position into a user, skipping the header rows. This is only called for
     * user rows, so position 0 never reaches it.
     */
    private fun getBuddyFromPosition(position: Int): UserFriend {
        return if (position <= friends.size) {
            friends[position - 1]
        } else {
            // With 3 friends, position 5 skips 3 friends and 2 headers and gives items[0]. With no
            // friends, position 1 gives items[0].
            val offset = if (friends.isNotEmpty()) 1 else 0
            items[position - friends.size - 1 - offset]
        }
    }
}
