/*
 * Shows the user's gifts in a RecyclerView, using one of two row layouts per gift. setData
 * replaces the backing list, and getItemViewType sends each entry to either the social row or the
 * common row through isSocialGift. Each holder reads its gift from the shared items list by
 * adapterPosition. Button taps go to ItemActionListener, and address taps and long presses go to
 * the two lambdas. getGiftQS builds the map payload from a gift and the address that was chosen.
 */
package ru.daltator.ui.myGifts.adapters

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.enums.BackpackGiftType
import ru.daltator.core.model.Address
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import ru.daltator.core.model.OrgInfo
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.GlideApp

class MyGiftsAdapter(val itemActionListener: ItemActionListener,
                     val onNavigateToMapListener: (GiftQS) -> Unit,
                     private val onAddressCopyListener: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row button taps. Each call gets the entry that sits at the holder's position at the
     * moment of the click.
     */
    interface ItemActionListener {
        fun realizeGift(item: GetMyGiftsResponse)

        fun sendGiftAsPresent(giftQS: GetMyGiftsResponse)

        fun sendSocialGift(giftQS: GetMyGiftsResponse)
    }

    /**
     * Formats the expiry, use and send dates, and is filled in by the init block. If injection was
     * skipped, the first bind that reads it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    private val items: ArrayList<GetMyGiftsResponse> = arrayListOf()

    /**
     * Injection is skipped when the application or its component is null.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * A null list empties the adapter. Any list replaces all entries, and notifyDataSetChanged
     * then rebinds every visible row.
     */
    fun setData(items: List<GetMyGiftsResponse>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SOCIAL -> LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_social_gift, parent, false)
                .let { SocialGiftItemViewHolder(it) }
            else -> LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_my_gift, parent, false)
                .let { CommonGiftItemViewHolder(it) }
        }
    }

    /**
     * The social layout is only used for social gifts that are still actionable. Any other gift,
     * including an already used social one, gets the common layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isSocialGift(items[position])) {
            VIEW_TYPE_SOCIAL
        } else {
            VIEW_TYPE_COMMON
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null flag counts as not set, because the checks compare with true. For example, a SOCIAL
     * gift with userGiftIsUsed = true fails the last check, so it is rendered as common and shows
     * the social "taken" text.
     */
    private fun isSocialGift(gift: GetMyGiftsResponse): Boolean {
        return gift.getGiftType() == BackpackGiftType.SOCIAL
                && gift.userGiftExpired != true
                && gift.userGiftIsSentToFriend != true
                && gift.userGiftWaitingAcceptedConfirmation != true
                && gift.userGiftIsUsed != true
    }

    /**
     * If the cast fails, the row stays unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_COMMON -> (holder as? CommonGiftItemViewHolder)?.bind()
            VIEW_TYPE_SOCIAL -> (holder as? SocialGiftItemViewHolder)?.bind()
        }
    }

    /**
     * Every bind sets the visibility of its own views, because recycled holders keep the state
     * left by the previous gift.
     */
    inner class CommonGiftItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val provider: TextView = view.findViewById(R.id.provider)
        val description: TextView = view.findViewById(R.id.tv_description)
        val pickpoints: WheelPicker? = view.findViewById(R.id.pickpoints)
        val validBefore: TextView = view.findViewById(R.id.validBefore)
        val finishedState: TextView = view.findViewById(R.id.finishedGiftState)
        val availableContainer: View = view.findViewById(R.id.availableGiftContainer)
        val oneAddress: TextView = view.findViewById(R.id.one_address)
        val getButton: View = view.findViewById(R.id.getGiftButton)
        val giveButton: View = view.findViewById(R.id.giveToFriendButton)

        fun bind() {
            val resources = view.resources
            // The gift is read from the list at bind time instead of being passed in, so it
            // matches the holder's current position.
            val item = items[adapterPosition]
            title.text = item.userGiftName
            provider.text = item.userGiftOrgName
            description.text = item.userGiftText
            GlideApp.with(view)
                    .load(Const.getImageUrl(item.userGiftImageID))
                    .into(image)

            // The order decides the state shown: expiry wins over everything, then a gift that is
            // neither sent nor awaiting confirmation is treated as used or available, and anything
            // left was sent to a friend.
            when {
                item.userGiftExpired == true -> {
                    availableContainer.visibility = View.GONE
                    finishedState.visibility = View.VISIBLE
                    finishedState.setCompoundDrawablesWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.gift_expired), null, null, null)
                    finishedState.setText(R.string.expired_gift)
                }
                item.userGiftIsSentToFriend != true &&
                        item.userGiftWaitingAcceptedConfirmation != true -> {
                    // A used gift shows its use date instead of the action buttons. The text is
                    // chosen by gift type.
                    if (item.userGiftIsUsed == true) {
                        availableContainer.visibility = View.GONE
                        pickpoints?.visibility = View.GONE
                        finishedState.visibility = View.VISIBLE
                        finishedState.setCompoundDrawablesWithIntrinsicBounds(
                                resources.getDrawable(R.drawable.gift_used), null, null, null)
                        // Turns a stored "dd-MM-yyyy HH:mm:ss" timestamp into a day, month name
                        // and year for display.
                        val dateTaken =
                                dateTimeHelper.convertTime(item.userGiftUsedDate, "dd-MM-yyyy HH:mm:ss", "dd MMMM yyyy")
                        val textRes = if (item.getGiftType() == BackpackGiftType.SOCIAL) {
                            R.string.social_gift_taken_with_date
                        } else {
                            R.string.gift_taken_with_date
                        }
                        finishedState.text = String.format(resources.getString(textRes), dateTaken)
                    } else {
                        availableContainer.visibility = View.VISIBLE
                        finishedState.visibility = View.GONE
                        giveButton.visibility = View.VISIBLE
                        // Shows either one tappable address or a picker, depending on how many
                        // addresses the gift has.
                        fillAddresses(adapterPosition, this, item)
                        val expBefore: String = dateTimeHelper.convertTime(
                                item.userGiftExpirationDate, "dd-MM-yyyy HH:mm:ss", "HH:mm dd MMMM yyyy")
                        validBefore.text = String.format(resources.getString(R.string.validBefore), expBefore)
                        // The listeners look up items[adapterPosition] at click time, so they act
                        // on whatever entry is at the holder's position when the tap happens.
                        getButton.setOnClickListener { itemActionListener.realizeGift(items[adapterPosition]) }
                        giveButton.setOnClickListener { itemActionListener.sendGiftAsPresent(items[adapterPosition]) }
                    }
                }
                else -> {
                    availableContainer.visibility = View.GONE
                    pickpoints?.visibility = View.GONE
                    finishedState.visibility = View.VISIBLE
                    finishedState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            resources.getDrawable(R.drawable.gift_used), null, null, null)

                    val dateSended =
                            dateTimeHelper.convertTime(item.userGiftSendDate, "dd-MM-yyyy HH:mm:ss", "dd MMMM yyyy")
                    // An absent or empty friend name falls back to a generic string resource.
                    val friendName =
                            if (!item.userFriendName.isNullOrEmpty()) item.userFriendName
                            else resources.getString(R.string.postfix_to_friend)
                    // When the converted send date is blank, a format without a date is used.
                    finishedState.text = if (dateSended.isBlank()) {
                        resources.getString(R.string.gift_sended_to, friendName)
                    } else {
                        resources.getString(R.string.gift_sended_to_with_date,
                                friendName, dateSended)
                    }
                }
            }
        }

        /**
         * Reads the addresses from items[adapterPosition] but builds the map payload from item.
         * Both normally refer to the same gift.
         */
        private fun fillAddresses(adapterPosition: Int, holder: CommonGiftItemViewHolder, item: GetMyGiftsResponse) {
            val addresses = items[adapterPosition].addresses

            if (addresses.isNullOrEmpty()) {
                hideAddresses(holder)
            } else {
                // One address gets a plain text row. Two or more fill the wheel picker.
                when (addresses.size) {
                    1 -> {
                        val addr = addresses.getOrNull(0)
                        if (addr != null) {
                            holder.oneAddress.text = addr.toString()
                            holder.oneAddress.visibility = View.VISIBLE
                            holder.pickpoints?.visibility = View.GONE

                            holder.oneAddress.setOnClickListener {
                                onNavigateToMapListener.invoke(getGiftQS(item, addr))
                            }
                            // Returning true consumes the long press, so it does not also count as
                            // a click.
                            holder.oneAddress.setOnLongClickListener {
                                onAddressCopyListener.invoke(addr.toString())
                                true
                            }
                        } else {
                            hideAddresses(holder)
                        }
                    }
                    else -> {
                        holder.oneAddress.visibility = View.GONE
                        holder.pickpoints?.visibility = View.VISIBLE
                        holder.pickpoints?.data = addresses
                        // Holds the most recently selected picker entry. The gesture listener
                        // below closes over this variable, so it always sees the latest selection.
                        var address: Address? = null
                        holder.pickpoints?.setOnItemSelectedListener { _, data, _ ->
                            (data as? Address)?.let { address = it }
                        }
                        // The selection listener only runs on later selection events, so this sets
                        // the first address as the target for taps made before any selection.
                        if (address == null) address = addresses.first()

                        // Gestures are detected by hand because the picker's own touch handling is
                        // left active. A single tap opens the map and a long press copies the
                        // selected address.
                        val listener: GestureDetector.OnGestureListener = object :
                                GestureDetector.SimpleOnGestureListener() {
                            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                                onNavigateToMapListener.invoke(getGiftQS(item, address))
                                return true
                            }

                            override fun onLongPress(e: MotionEvent) {
                                onAddressCopyListener.invoke(address.toString())
                            }
                        }

                        val detector = GestureDetector(holder.itemView.context, listener)

                        // Returning false lets the picker keep handling scrolling, while the
                        // detector only watches the same events.
                        holder.pickpoints?.setOnTouchListener { _, event ->
                            detector.onTouchEvent(event)
                            false
                        }
                    }
                }
            }
        }

        /**
         * Used when a gift has no usable address.
         */
        private fun hideAddresses(holder: CommonGiftItemViewHolder) {
            holder.pickpoints?.visibility = View.GONE
            holder.oneAddress.visibility = View.GONE
        }
    }

    /**
     * The social row always shows a send button and an active-until date, because only actionable
     * social gifts are routed here.
     */
    inner class SocialGiftItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val validBefore: TextView = view.findViewById(R.id.validBefore)
        val getButton: View = view.findViewById(R.id.getGiftButton)
        val description: TextView = view.findViewById(R.id.tv_description)

        fun bind() {
            val item = items[adapterPosition]
            title.text = item.userGiftName
            description.text = item.userGiftText
            GlideApp.with(view)
                    .load(Const.getImageUrl(item.userGiftImageID))
                    .into(image)
            getButton.setOnClickListener {
                // The entry is read by position at click time, as in the common row.
                itemActionListener.sendSocialGift(items[adapterPosition])
            }
            val expBefore: String = dateTimeHelper.convertTime(
                    item.userGiftExpirationDate, "dd-MM-yyyy HH:mm:ss", "HH:mm dd MMMM yyyy")
            validBefore.text = String.format(view.resources.getString(R.string.gift_active_until), expBefore)
        }
    }

    /**
     * Wraps the gift and one address into a GiftQS for map navigation. The gift's own ID goes into
     * Gift. giftID is converted to Int for the location ID, and stays null if it is null. The
     * address text is taken from toString. When address is null, orgAddresses holds a default
     * Address().
     */
    private fun getGiftQS(gift: GetMyGiftsResponse, address: Address?): GiftQS {
        return GiftQS(
                Gift(
                        gift.userGiftID,
                        giftImageArID = gift.userGiftImageID,
                        giftOrgName = gift.userGiftOrgName,
                        giftName = gift.userGiftName),
                Location(
                        locationID = gift.giftID?.toInt(),
                        giftAddress = address.toString()
                ),
                null,
                orgInfo = OrgInfo(
                        orgName = gift.userGiftOrgName,
                        orgAddresses = listOf(address ?: Address())

                )
        )
    }

    /**
     * These values are only compared within this adapter, between getItemViewType and the create
     * and bind switches.
     */
    companion object {
        private const val VIEW_TYPE_COMMON: Int = 0
        private const val VIEW_TYPE_SOCIAL: Int = 1
    }
}
