/*
 * Shows a grid of photo cells with rounded corners and passes a tap on a cell to the listener,
 * together with the matching element of the array given to setData. Each bind starts a Glide load
 * into the cell's ImageView, showing the ic_photo_stub drawable while loading and on error.
 * setData swaps the whole array reference and redraws every cell.
 */
package ru.daltator.ui.profile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.daltator.R
import ru.daltator.utils.GlideApp

/*
todo backlog
 */
@Deprecated(message = "backlog")
class PhotosGridAdapter(
        private val clickListener: PhotosGridAdapter.OnSelectListener?
) :
    RecyclerView.Adapter<PhotosGridAdapter.ViewHolder>() {

    private var photos: Array<out Any>? = null

    fun setData(items: Array<out Any>?) {
        this.photos = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_photo_grid, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Corner radius for RoundedCorners, in pixels; CenterCrop runs first, so the cell is
        // filled before its corners are rounded.
        val rLength = 16
        val options = RequestOptions()
            .transforms(
                CenterCrop(),
                RoundedCorners(rLength)
            )
        GlideApp.with(holder.avatar)
            .load("")
            .centerInside()
            .placeholder(R.drawable.ic_photo_stub)
            .error(R.drawable.ic_photo_stub)
            .apply(options)
            .into(holder.avatar)
        holder.itemView.setOnClickListener {
            // adapterPosition is -1 (NO_POSITION) while the holder is being removed, so such taps
            // are dropped; getOrNull yields null instead of throwing if the array has shrunk.
            if (holder.adapterPosition >= 0) clickListener?.onSelect(photos?.getOrNull(holder.adapterPosition))
        }
    }

    /**
     * A null array and an empty array both give 0 cells; otherwise there is one cell per element.
     */
    override fun getItemCount(): Int = if (photos?.isEmpty() == true) 0 else photos?.size ?: 0

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var avatar: ImageView = v.findViewById(R.id.avatar)
    }

    interface OnSelectListener {
        fun onSelect(item: Any?)
    }

}
