/*
 * Lists gift categories, each with an image loaded by Glide and its name. setData replaces the
 * whole list, and a null list leaves it empty. getCategoryImages lets a caller read the images of
 * the category at a given position without reaching into the list.
 */
package ru.daltator.ui.campaign.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.Category
import ru.daltator.core.model.Image
import ru.daltator.utils.GlideApp

class GiftsCategoryAdapter : RecyclerView.Adapter<GiftsCategoryAdapter.ViewHolder>() {

    /**
     * Private, so callers read it only through getItemCount and getCategoryImages.
     */
    private var items: ArrayList<Category> = ArrayList()

    fun setData(items: List<Category>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns null when the position is out of range or the category has no images.
     */
    fun getCategoryImages(position: Int): List<Image>? {
        return items.getOrNull(position)?.images
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var categoryPhoto: ImageView = v.findViewById(R.id.category_photo)
        var categoryName: TextView = v.findViewById(R.id.category_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycler_item_gifts_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // ic_gift appears both while the image loads and when loading fails.
        GlideApp.with(holder.categoryPhoto)
                .load(Const.getImageUrl(items[position].categoryImage?.imageID))
                .centerInside()
                .placeholder(R.drawable.ic_gift)
                .error(R.drawable.ic_gift)
                .into(holder.categoryPhoto)
        holder.categoryName.text = items[position].categoryName
    }

    override fun getItemCount() = items.size

}
