/*
 * Lists super-prize gifts, showing each one's name, organisation, points and image. A tap on a
 * row's button hands that gift to the optional listener. setData fills the list that both binding
 * and click handling read from.
 */
package ru.daltator.ui.myGifts.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.daltator.Const
import ru.daltator.R
import ru.daltator.core.model.Gift
import ru.daltator.utils.GlideApp

class SuperprizesAdapter(private val getBonusGiftClickListener: ((Gift) -> Unit)?): RecyclerView.Adapter<ViewHolder>() {
    var items: ArrayList<Gift> = arrayListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_superprizes, parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Gift>?) {
        // Replaces the whole contents. A null list leaves the adapter empty.
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: Gift = items[position]

        with (holder) {
            name.text = item.giftName
            manufacturer.text = item.giftOrgName
            // A null point counts as 0, both for choosing the plural form and as the number shown.
            price.text = holder.itemView.context.resources.getQuantityString(R.plurals.plurals_bonus_prize, item.point?.toInt()?: 0, item.point?.toInt() ?: 0)

            GlideApp.with(image)
                .load(Const.getImageUrl(item.giftImageArID))
                .into(image)

            getButton.setOnClickListener {
                // The position is read when the click happens, not when the row was bound, so
                // later list changes still point at the right gift. A removed row reports -1 and
                // is ignored.
                val clickedPosition: Int = holder.adapterPosition
                if (clickedPosition >= 0) {
                    getBonusGiftClickListener?.invoke(items[clickedPosition])
                }
            }
        }
    }
}
