/*
 * Feeds a RecyclerView with campaign rows, optionally preceded by a single create row at position
 * 0. setData replaces the backing list and redraws everything. getItemViewType, getItemCount and
 * getRealPosition each add or remove a one-row offset when showCreateButton is set, so adapter
 * positions and list indexes differ by one. onBindViewHolder turns each gift status into button
 * visibility, enabled state, icons, a note and an optional grey tint, and loads the gift image
 * through Glide. View holder click handlers look the campaign up again by its current position and
 * pass it to the optional listener.
 */
package ru.daltator.ui.advcabinet.adapters

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.enums.GiftStatus
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.Campaign
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.show
import ru.daltator.utils.GlideApp

import timber.log.Timber

class CampaignAdapter(val clickListener: OnSelectListener?, private val showCreateButton: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    /**
     * Greyscale filter built once and shared by every row; binding applies it to the gift photo
     * for moderation and unknown statuses.
     */
    val disabledImageFilter: ColorMatrixColorFilter

    init {
        // Fills dateTimeHelper, which onBindViewHolder reads for every campaign row, so it has to
        // be set before binding starts.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        with(ColorMatrix()) {
            // Saturation 0 removes all colour and keeps only brightness, which gives the grey look
            // of a disabled campaign.
            setSaturation(0f)

            disabledImageFilter = ColorMatrixColorFilter(this)
        }
    }

    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list are not
     * seen until setData runs again.
     */
    private var items = arrayListOf<Campaign>()

    fun setData(items: List<Campaign>?) {
        Timber.tag("ARRR").i("CampaignAdapter.setData: ${items?.size}")

        this.items.clear()
        // A null list leaves this empty, so only the create row remains if it is enabled.
        items?.let { this.items.addAll(it) }

        // The whole list is replaced without diffing, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CREATE_BUTTON -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_create_campaign, parent, false)
                CreateCampaignViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_campaign, parent, false)
                CampaignViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With the create button, position 0 is the create row and position 3 is campaign
            // index 2; without it, every position is a campaign.
            position == 0 && showCreateButton -> VIEW_TYPE_CREATE_BUTTON
            else -> VIEW_TYPE_CAMPAIGN
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The create row needs no per-position binding because its click handler is set in its
        // holder.
        if (holder.itemViewType != VIEW_TYPE_CREATE_BUTTON) {
            val gift = items[getRealPosition(position)].gift
            with(holder as CampaignViewHolder) {
                giftName.text = gift?.giftName

                // Holders are recycled, so the tint is cleared first; otherwise a greyed
                // moderation row could leave its tint on an active row. Each branch also sets
                // every visibility flag for the same reason.
                giftPhoto.colorFilter = null

                when (GiftStatus.fromString(gift?.giftStatus)) {

                    /* Campaign is finished */
                    GiftStatus.FINISHED -> {
                        // Only restart is offered here; settings and stop keep their old icons and
                        // enabled state but are hidden.
                        giftNote.show(false)
                        settingsButton.show(false)
                        stopButton.show(false)
                        restartButton.show(true)
                    }

                    /* Campaign is active */
                    GiftStatus.AVAILABLE -> {
                        settingsButton.show(true)
                        stopButton.show(true)
                        restartButton.show(false)
                        giftNote.show(false)

                        settingsButton.setImageResource(R.drawable.ic_settings)
                        settingsButton.isEnabled = true

                        stopButton.setImageResource(R.drawable.ic_stop_campaign)
                        stopButton.isEnabled = true
                    }

                    /* Gift is paused */
                    GiftStatus.PAUSE -> {
                        settingsButton.show(true)
                        stopButton.show(true)
                        restartButton.show(false)
                        giftNote.show(true)

                        giftNote.text = itemView.context.getString(R.string.campaign_paused)

                        settingsButton.setImageResource(R.drawable.ic_settings)
                        settingsButton.isEnabled = true

                        // For a paused campaign the stop button shows a play icon; its click
                        // handler maps PAUSE to onStartClicked.
                        stopButton.setImageResource(R.drawable.ic_play)
                        stopButton.isEnabled = true
                    }

                    /* Unavailable, settings have to be changed */
                    GiftStatus.UN_AVAILABLE -> {
                        settingsButton.show(true)
                        stopButton.show(true)
                        restartButton.show(false)
                        giftNote.show(true)

                        giftNote.text = itemView.context.getString(R.string.campaign_change_settings)

                        settingsButton.setImageResource(R.drawable.ic_settings)
                        settingsButton.isEnabled = true

                        stopButton.setImageResource(R.drawable.ic_stop_small)
                        // Stop is disabled, so only settings can be used to change the campaign.
                        stopButton.isEnabled = false
                    }

                    /* Moderation */
                    GiftStatus.IN_PROGRESS -> {
                        settingsButton.show(true)
                        stopButton.show(true)
                        restartButton.show(false)
                        giftNote.show(true)

                        giftPhoto.colorFilter = disabledImageFilter

                        giftNote.text = itemView.context.getString(R.string.on_moderation)

                        settingsButton.setImageResource(R.drawable.ic_settings_small_grey)
                        settingsButton.isEnabled = false

                        stopButton.setImageResource(R.drawable.ic_stop_small)
                        stopButton.isEnabled = false
                    }

                    /* Unknown status */
                    else -> {
                        settingsButton.show(true)
                        stopButton.show(true)
                        restartButton.show(false)
                        giftNote.show(true)

                        giftPhoto.colorFilter = disabledImageFilter

                        giftNote.text = itemView.context.getString(R.string.campaign_status_unknown)

                        settingsButton.setImageResource(R.drawable.ic_settings)
                        settingsButton.isEnabled = true

                        stopButton.setImageResource(R.drawable.ic_stop_small)
                        stopButton.isEnabled = false
                    }
                }

                giftName.text = gift?.giftName

                // Converts the start time from "dd-MM-yyyy HH:mm:ss" to the date-only "dd.MM.yyyy"
                // pattern.
                giftDate.text = dateTimeHelper.convertTime(gift?.giftDateMapStart, "dd-MM-yyyy HH:mm:ss", "dd.MM.yyyy", true)

                with(items[getRealPosition(position)].totalCount) {
                    // The count picks the plural form as an Int and is also the format argument;
                    // for example, a totalCount of 5 selects the plural form for 5 and shows 5.
                    giftCount.text = itemView.resources.getQuantityString(R.plurals.plurals_gifts_count, this.toInt(), this)
                }

                // Covers every GiftType plus null, so a missing gift or an unmapped type shows the
                // unknown label.
                giftType.text = when (gift?.getGiftTypeEnum()) {
                    GiftType.SIMPLE -> holder.itemView.context.getString(R.string.campaign_for_all)
                    GiftType.TARGETED -> holder.itemView.context.getString(R.string.campaign_targeted)
                    GiftType.ATTACHED -> holder.itemView.context.getString(R.string.campaign_phone_attached_type)
                    GiftType.SUPERTARGETED -> holder.itemView.context.getString(R.string.campaign_supertargeted)
                    null -> holder.itemView.context.getString(R.string.campaign_type_unknown)
                }

                // Calling into on a recycled view replaces its earlier image request; ic_gift is
                // shown while loading and when the load fails.
                GlideApp.with(giftPhoto)
                        .load(Const.getImageUrl(gift?.giftImageArID))
                        .centerInside()
                        .placeholder(R.drawable.ic_gift)
                        .error(R.drawable.ic_gift)
                        .into(giftPhoto)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 4 campaigns with the create button give 5 rows.
        return items.size +
                if (showCreateButton) 1 else 0
    }

    inner class CampaignViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var giftPhoto: ImageView
        var giftName: TextView
        var giftType: TextView
        var giftDate: TextView
        var giftCount: TextView
        var giftNote: TextView
        var settingsButton: ImageView
        var restartButton: ImageView
        var stopButton: ImageView

        init {
            giftPhoto = v.findViewById(R.id.giftImage)
            giftName = v.findViewById(R.id.giftName)
            giftType = v.findViewById(R.id.giftType)
            giftDate = v.findViewById(R.id.gift_date)
            giftCount = v.findViewById(R.id.gift_count)
            giftNote = v.findViewById(R.id.gift_note)
            settingsButton = v.findViewById(R.id.settings_button)
            restartButton = v.findViewById(R.id.restart_button)
            stopButton = v.findViewById(R.id.stop_button)

            settingsButton.setOnClickListener {
                // adapterPosition is negative while the row is being removed or rebound; getOrNull
                // also skips an index that no longer exists after setData.
                if (adapterPosition >= 0) {
                    items.getOrNull(getRealPosition(adapterPosition))?.let { clickListener?.onSettingsClicked(it) }
                }
            }
            restartButton.setOnClickListener {
                if (adapterPosition >= 0) {
                    items.getOrNull(getRealPosition(adapterPosition))?.let { clickListener?.onRestartClicked(it) }
                }
            }
            stopButton.setOnClickListener {
                if (adapterPosition >= 0) {
                    // The status is read again at click time from the current item, so the action
                    // follows the data rather than the icon that was bound.
                    val campaign = items.getOrNull(getRealPosition(adapterPosition)) ?: return@setOnClickListener

                    when (GiftStatus.fromString(campaign?.gift?.giftStatus)) {
                        GiftStatus.AVAILABLE -> clickListener?.onStopClicked(campaign)
                        // Any other status does nothing, in line with binding, which disables stop
                        // for those statuses and hides it for finished ones.
                        GiftStatus.PAUSE -> clickListener?.onStartClicked(campaign)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    inner class CreateCampaignViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Only one such holder exists, at position 0, so it needs no position lookup when clicked.
         */
        private var createButton: TextView = v.findViewById(R.id.createCampaignButton)

        init {
            createButton.setOnClickListener {
                clickListener?.onCreateCampaignClicked()
            }
        }
    }

    private fun getRealPosition(position: Int): Int {
        return if (showCreateButton) {
            // Subtracts the create row. Position 0 would give -1, but binding and clicks never
            // pass position 0 here because that position is the create row.
            position - 1

        } else {
            position
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and checked in onCreateViewHolder and onBindViewHolder to
         * choose the row layout.
         */
        private const val VIEW_TYPE_CAMPAIGN = 0
        private const val VIEW_TYPE_CREATE_BUTTON = 1
    }

    /**
     * A click on a row that no longer matches an item is not reported.
     */
    interface OnSelectListener {
        fun onCreateCampaignClicked()
        fun onSettingsClicked(item: Campaign)
        fun onRestartClicked(item: Campaign)
        fun onStartClicked(item: Campaign)
        fun onStopClicked(item: Campaign)
    }
}
