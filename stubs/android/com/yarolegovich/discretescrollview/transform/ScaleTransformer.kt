// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: the transformer that scales items by their distance from the centre.
package com.yarolegovich.discretescrollview.transform

import android.view.View
import kotlin.math.abs
import kotlin.math.min

/** The centred item gets maxScale; items one slot or more away get minScale, in between linearly. */
class ScaleTransformer private constructor() : DiscreteScrollItemTransformer {

    private var pivotX: Pivot = Pivot.X.CENTER.create()
    private var pivotY: Pivot = Pivot.Y.CENTER.create()
    private var minScale = 0.8f
    private var maxScale = 1f

    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)
        val closeness = 1f - min(abs(position), 1f)
        val scale = minScale + (maxScale - minScale) * closeness
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private val transformer = ScaleTransformer()

        fun setMinScale(scale: Float): Builder = apply { transformer.minScale = scale }

        fun setMaxScale(scale: Float): Builder = apply { transformer.maxScale = scale }

        fun setPivotX(pivot: Pivot.X): Builder = apply { transformer.pivotX = pivot.create() }

        fun setPivotY(pivot: Pivot.Y): Builder = apply { transformer.pivotY = pivot.create() }

        fun build(): ScaleTransformer = transformer
    }
}
