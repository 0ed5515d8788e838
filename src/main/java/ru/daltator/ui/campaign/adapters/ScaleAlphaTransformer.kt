/*
 * Scales and fades each item of a DiscreteScrollView according to its offset from the centered
 * slot. Builder sets the fields of one instance, and build turns the chosen maximum scale into
 * maxMinDiff.
 */
package ru.daltator.ui.campaign.adapters

import android.view.View

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot

import kotlin.math.abs

class ScaleAlphaTransformer : DiscreteScrollItemTransformer {

    private var pivotX: Pivot = Pivot.X.CENTER.create()
    private var pivotY: Pivot = Pivot.Y.CENTER.create()
    /**
     * With the defaults, an item is full size at the center and 0.8 of full size one slot away.
     */
    private var minScale: Float = 0.8f
    private var maxMinDiff: Float = 0.2f
    /**
     * Caps how much alpha is taken away, so alpha never drops below 1 - minAlpha.
     */
    private var minAlpha: Float = 0.5f

    /**
     * position is 0 at the center. For example, at 0.5 the scale is 0.8 + 0.2*0.5 = 0.9 and the
     * alpha is 1 - 0.5 = 0.5. At 0.3 the alpha is 0.7. Scale is not clamped, so at position 2 it
     * falls to 0.6.
     */
    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)
        val scale = minScale + maxMinDiff * (1 - abs(position))
        item.scaleX = scale
        item.scaleY = scale

        item.alpha = 1 - if (abs(position) > minAlpha) minAlpha else abs(position)
    }

    /**
     * maxScale is kept here and only combined with minScale in build, so setMinScale and
     * setMaxScale may be called in either order.
     */
    class Builder {
        private val transformer = ScaleAlphaTransformer()
        private var maxScale: Float = 1f

        fun setMinScale(minScale: Float): Builder {
            transformer.minScale = minScale
            return this
        }

        fun setMaxScale(maxScale: Float): Builder {
            this.maxScale = maxScale
            return this
        }

        fun setPivotX(pivotX: Pivot.X): Builder {
            return setPivotX(pivotX.create())
        }

        fun setPivotX(pivotX: Pivot): Builder {
            assertAxis(pivotX, Pivot.AXIS_X)
            transformer.pivotX = pivotX
            return this
        }

        fun setPivotY(pivotY: Pivot.Y): Builder {
            return setPivotY(pivotY.create())
        }

        fun setPivotY(pivotY: Pivot): Builder {
            assertAxis(pivotY, Pivot.AXIS_Y)
            transformer.pivotY = pivotY
            return this
        }

        fun setMinAlpha(minAlpha: Float): Builder {
            transformer.minAlpha = minAlpha
            return this
        }

        /**
         * Returns the same instance on every call, so setters used after build still change a
         * transformer already handed out.
         */
        fun build() : ScaleAlphaTransformer {
            transformer.maxMinDiff = maxScale - transformer.minScale
            return transformer
        }

        /**
         * Throws IllegalArgumentException when a Y pivot is passed for X or an X pivot for Y.
         */
        private fun assertAxis(pivot: Pivot, requiredAxis: Int) {
            if (pivot.axis != requiredAxis) {
                throw IllegalArgumentException("You passed a Pivot for wrong axis.")
            }
        }
    }

}
