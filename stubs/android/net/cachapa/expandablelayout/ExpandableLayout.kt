// Stand-in for ExpandableLayout (net.cachapa.expandablelayout), not served here: a FrameLayout that shows or hides its content, sliding its height when animated.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Starts collapsed. Its measured height is the content's height times the expansion (0 collapsed,
 * 1 expanded); while fully collapsed the layout is GONE, so its content takes no space and gets
 * no touches.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Length of the slide, in milliseconds. */
    var duration: Long = 300L

    private var expanded = false
    private var expansion = 0f
    private var animator: ValueAnimator? = null

    init {
        applyExpansion(0f)
    }

    /** The state last asked for: true while expanded or expanding. */
    val isExpanded: Boolean
        get() = expanded

    fun expand() = setExpanded(true, true)

    fun collapse() = setExpanded(false, true)

    fun toggle() = setExpanded(!expanded, true)

    fun setExpanded(expand: Boolean, animate: Boolean) {
        expanded = expand
        animator?.cancel()
        animator = null
        val target = if (expand) 1f else 0f
        if (animate && expansion != target) {
            animator = ValueAnimator.ofFloat(expansion, target).apply {
                duration = this@ExpandableLayout.duration
                addUpdateListener { applyExpansion(it.animatedValue as Float) }
                start()
            }
        } else {
            applyExpansion(target)
        }
    }

    private fun applyExpansion(value: Float) {
        expansion = value
        visibility = if (value == 0f) GONE else VISIBLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }

    override fun onDetachedFromWindow() {
        // A slide still running jumps to its end, so the state matches isExpanded.
        animator?.end()
        super.onDetachedFromWindow()
    }
}
