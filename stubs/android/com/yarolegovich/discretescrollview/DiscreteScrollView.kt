// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: a horizontal RecyclerView that snaps the nearest item to the centre, applies its item transformer as it scrolls and reports the current item.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import kotlin.math.max

class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun interface OnItemChangedListener<T : RecyclerView.ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    private val carouselLayout = CarouselLayoutManager(context)
    private val snapHelper = LinearSnapHelper()
    private val itemChangedListeners = mutableListOf<OnItemChangedListener<RecyclerView.ViewHolder>>()
    private var itemTransformer: DiscreteScrollItemTransformer? = null
    /** The adapter position last reported to the listeners. */
    private var currentItem = RecyclerView.NO_POSITION
    /** The adapter position to keep centred when the items are laid out again. */
    private var pendingItem = 0

    init {
        layoutManager = carouselLayout
        // The side padding lets the first and the last item reach the centre.
        clipToPadding = false
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                applyItemTransformer()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) reportCurrentItem()
            }
        })
    }

    /** Keeps this many items laid out on each side beyond the visible ones. */
    fun setOffscreenItems(items: Int) {
        carouselLayout.offscreenItems = max(0, items)
        requestLayout()
    }

    fun setOverScrollEnabled(enabled: Boolean) {
        overScrollMode = if (enabled) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
        applyItemTransformer()
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener<RecyclerView.ViewHolder>) {
        itemChangedListeners.add(listener)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Setting the same adapter again keeps the current item centred.
        val sameAdapter = adapter != null && adapter === this.adapter
        super.setAdapter(adapter)
        if (!sameAdapter) {
            currentItem = RecyclerView.NO_POSITION
            pendingItem = 0
        }
        carouselLayout.scrollToPositionWithOffset(pendingItem, 0)
    }

    /** Centres the item at [position]; the listeners hear of it once it is laid out. */
    override fun scrollToPosition(position: Int) {
        if (position < 0) return
        pendingItem = position
        carouselLayout.scrollToPositionWithOffset(position, 0)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val child = carouselLayout.findViewByPosition(pendingItem) ?: getChildAt(0) ?: return
        val side = max(0, (width - child.width) / 2)
        if (paddingLeft != side || paddingRight != side) {
            // Padded so that an item laid out at the start sits in the centre; then laid out again.
            post {
                setPadding(side, paddingTop, side, paddingBottom)
                carouselLayout.scrollToPositionWithOffset(pendingItem, 0)
            }
            return
        }
        applyItemTransformer()
        post { if (scrollState == SCROLL_STATE_IDLE) reportCurrentItem() }
    }

    private fun applyItemTransformer() {
        val transformer = itemTransformer ?: return
        val centre = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.width == 0) continue
            val childCentre = (carouselLayout.getDecoratedLeft(child) + carouselLayout.getDecoratedRight(child)) / 2f
            transformer.transformItem(child, (childCentre - centre) / child.width)
        }
    }

    private fun reportCurrentItem() {
        val centred = snapHelper.findSnapView(carouselLayout) ?: return
        val position = getChildAdapterPosition(centred)
        if (position == RecyclerView.NO_POSITION) return
        pendingItem = position
        if (position == currentItem) return
        currentItem = position
        val holder = getChildViewHolder(centred)
        itemChangedListeners.toList().forEach { it.onCurrentItemChanged(holder, position) }
    }

    private class CarouselLayoutManager(context: Context) :
        LinearLayoutManager(context, HORIZONTAL, false) {

        var offscreenItems = 0

        override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            val extra = offscreenItems * (getChildAt(0)?.width ?: 0)
            extraLayoutSpace[0] = extra
            extraLayoutSpace[1] = extra
        }
    }
}
