// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: the pivot point a transformer scales an item around.
package com.yarolegovich.discretescrollview.transform

import android.view.View

/** A pivot on one axis, placed at [fraction] of the item's size along that axis. */
class Pivot(val axis: Int, private val fraction: Float) {

    fun setOn(view: View) {
        if (axis == AXIS_X) view.pivotX = view.width * fraction
        else view.pivotY = view.height * fraction
    }

    enum class X(private val fraction: Float) {
        CENTER(0.5f);

        fun create(): Pivot = Pivot(AXIS_X, fraction)
    }

    enum class Y(private val fraction: Float) {
        CENTER(0.5f);

        fun create(): Pivot = Pivot(AXIS_Y, fraction)
    }

    companion object {
        const val AXIS_X = 0
        const val AXIS_Y = 1
    }
}
