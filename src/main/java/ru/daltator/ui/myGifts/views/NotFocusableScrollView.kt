/*
 * Scroll container that keeps requestFocus from reaching any child view.
 */
package ru.daltator.ui.myGifts.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/** NestedScrollView that never passes focus on to its children */
class NotFocusableScrollView : NestedScrollView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Returning true reports focus as already taken, so the framework stops without focusing any
     * descendant.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return true
    }
}
