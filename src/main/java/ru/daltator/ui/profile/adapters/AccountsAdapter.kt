/*
 * Shows account photos in a RecyclerView, giving each position a photo cell, a no-photo cell or,
 * optionally, a trailing create-account cell. setData replaces the list of image ids and redraws
 * everything. getItemCount and getItemViewType then decide the cells from the isPersonalAccount
 * and showAddButton flags. onBindViewHolder loads a photo through Glide only for photo cells, and
 * the listener is reached only from the create-account button.
 */
package ru.daltator.ui.profile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.enums.SpecialImageId
import ru.daltator.utils.GlideApp
import ru.daltator.utils.replaceOnLoad

class AccountsAdapter(
    private val clickListener: OnSelectListener?,
    private val isPersonalAccount: Boolean,
    private val showAddButton: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; an
     * unknown code falls back to the photo layout.
     */
    companion object {
        const val VIEW_TYPE_ACCOUNT = 0
        const val VIEW_TYPE_ACCOUNT_NO_PHOTO = 1
        const val VIEW_TYPE_CREATE_ACCOUNT = 2
    }

    /**
     * Image ids, one per account; null entries are kept and passed to Const.getImageUrl unchanged.
     */
    private var items = arrayListOf<Long?>()

    /**
     * A null argument just empties the list.
     */
    fun setData(items: List<Long?>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACCOUNT_NO_PHOTO ->
                NoPhotoAccountViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_item_empty_account, parent, false)
                )
            VIEW_TYPE_CREATE_ACCOUNT ->
                CreateAccountViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_item_create_account, parent, false)
                )
            else ->
                AccountViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_item_account, parent, false)
                )

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No-photo and create cells have nothing to bind, so only photo cells are touched.
        if (holder.itemViewType == VIEW_TYPE_ACCOUNT) {
            val viewHolder = (holder as AccountViewHolder)
            // Resets a recycled holder: it shows the spinner, cancels any Glide request still
            // aimed at the view and removes the old image, so a previous account's photo does not
            // linger.
            viewHolder.apply {
                progress.visibility = View.VISIBLE
                GlideApp.with(itemView.context).clear(accountPhoto)
                accountPhoto.setImageResource(0)
            }

            // Images that are still uploading are not loaded yet
            if (items[position] != SpecialImageId.IMAGE_UPLOADING.id) {
                // For an uploading id this request is skipped, leaving the spinner visible over an
                // empty image.
                GlideApp.with(holder.itemView.context)
                    .load(Const.getImageUrl(items[position]))
                    .centerInside()
                    .replaceOnLoad(progress = viewHolder.progress)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewHolder.accountPhoto)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPersonalAccount) {
            // Personal mode has a single cell, so its type depends only on the first id, whatever
            // the position.
            if (items[0] == SpecialImageId.IMAGE_NOT_FOUND.id) {
                VIEW_TYPE_ACCOUNT_NO_PHOTO
            } else {
                VIEW_TYPE_ACCOUNT
            }

        } else {
            when {
                // The extra position equals items.size. For example, three ids with the add button
                // give account positions 0 to 2 and the create cell at 3. This check must come
                // first, because items[position] would be out of range there.
                showAddButton && position == items.size -> VIEW_TYPE_CREATE_ACCOUNT

                items[position] == SpecialImageId.IMAGE_NOT_FOUND.id -> VIEW_TYPE_ACCOUNT_NO_PHOTO
                else -> VIEW_TYPE_ACCOUNT
            }
        }
    }

    /**
     * One cell in personal mode; otherwise one per id, plus one when showAddButton is set.
     */
    override fun getItemCount(): Int {
        return if (isPersonalAccount) {
            1
        } else {
            if (showAddButton) items.size + 1 else items.size
        }
    }

    inner class AccountViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var accountPhoto: ImageView = v.findViewById(R.id.accountImage)
        var progress: View = v.findViewById(R.id.accountProgress)

    }

    /**
     * The same layout serves both modes; outside personal mode its title is replaced with
     * upload_org_photo_button_title.
     */
    inner class NoPhotoAccountViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            if (!isPersonalAccount) {
                v.findViewById<TextView>(R.id.uploadPhotoTitle)
                    .setText(R.string.upload_org_photo_button_title)
            }
        }
    }

    inner class CreateAccountViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var createButton: TextView = v.findViewById(R.id.addNewProfile)

        init {
            createButton.setOnClickListener {
                clickListener?.onCreateAccountClicked()
            }
        }
    }

    interface OnSelectListener {
        fun onSelect(id: Int?)
        fun onCreateAccountClicked()
    }
}
