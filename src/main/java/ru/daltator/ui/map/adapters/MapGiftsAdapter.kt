/*
 * Shows gift cards for the map from a list of GiftQS. Each card gets the gift name, the
 * organisation with a formatted distance, the address and an image loaded through Glide. setData
 * replaces the whole list and redraws it. Each ViewHolder connects its route button and card root
 * to the two constructor callbacks once, when it is created. At click time it finds the item by
 * its current adapter position, so a click never uses an item captured at bind time.
 */
package ru.daltator.ui.map.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.utils.GlideApp
import ru.daltator.utils.LocationHelper
import ru.daltator.utils.setClickListenerWithDebounce

class MapGiftsAdapter(
    val onShowRouteClickListener: (GiftQS?) -> Unit,
    val onContentClickListener: (GiftQS?) -> Unit
) : RecyclerView.Adapter<MapGiftsAdapter.ViewHolder>() {

    private var items = ArrayList<GiftQS>()

    /**
     * Property initialisers and init blocks run in source order, so this injection must stay above
     * the userLocationEntity initialiser that reads settingsManager. Otherwise that read hits an
     * uninitialised lateinit property and throws.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    @Inject
    lateinit var settingsManager: ClientSettingsManager
    private val userLocationEntity: LocationEntity? = settingsManager.lastLocation

    fun setData(items: List<GiftQS>?) {
        this.items.clear()
        // A null list behaves like an empty one and leaves the adapter with no items.
        items?.let {
            this.items.addAll(items)
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_map_gift, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.giftName.text = item.gift?.giftName
        // The mask string gets two arguments: the gift's organisation name and the distance
        // formatted by LocationHelper.
        holder.shopNameWithDistance.text = holder.itemView.context.getString(R.string.shop_with_distance_mask, item.gift?.giftOrgName, LocationHelper.getFormattedDistance(item.distance, holder.itemView.context))
        holder.addressLabel.text = item.location.giftAddress

        // The gift icon shows while the image loads and stays in place if loading fails.
        GlideApp.with(holder.giftPhoto)
            .load(Const.getImageUrl(item.gift?.giftImageArID))
            .centerInside()
            .placeholder(R.drawable.ic_gift)
            .error(R.drawable.ic_gift)
            .into(holder.giftPhoto)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner so the click handlers can read items and the adapter's callbacks.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var giftPhoto: ImageView = v.findViewById(R.id.giftImage)
        var giftName: TextView = v.findViewById(R.id.giftName)
        var shopNameWithDistance: TextView = v.findViewById(R.id.shopNameWithDistance)
        var addressLabel: TextView = v.findViewById(R.id.addressLabel)
        var showRouteButton: Button = v.findViewById(R.id.showRouteButton)
        var rootView: ConstraintLayout = v.findViewById(R.id.rootView)
        var contentGroup: Group = v.findViewById(R.id.contentGroup)

        init {
            showRouteButton.setClickListenerWithDebounce {
                // adapterPosition is -1 while the holder has no adapter position, for example
                // right after its item is removed. getOrNull also yields null if the list shrank
                // meanwhile.
                if (adapterPosition >= 0) {
                    onShowRouteClickListener.invoke(items.getOrNull(adapterPosition))
                }
            }

            rootView.setClickListenerWithDebounce {
                if (adapterPosition >= 0) {
                    onContentClickListener.invoke(items.getOrNull(adapterPosition))
                }
            }
        }
    }
}
