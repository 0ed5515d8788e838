/*
 * Converts between dp, sp and pixels for a possibly null context, and fades views in and out. The
 * public show and toggle methods choose a duration and an end visibility, then call fadeIn or
 * fadeOut. Those run a ViewPropertyAnimator alpha animation and set the final state only when it
 * ends without being cancelled.
 */
package ru.daltator.utils

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object AnimationHelper {
    private val FADE_IN_DURATION = 500
    private val FADE_OUT_DURATION = 500

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Visibility

    /**
     * Returns 0 when context is null. Otherwise it scales by display density and truncates, so 10
     * dp at density 2.625 gives 26.25, which becomes 26.
     */
    fun dpToPx(dp: Int, context: Context?): Int {
        val resources: Resources
        return if (context != null) {
            resources = context.resources
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                resources.displayMetrics
            ).toInt()
        } else 0
    }

    /**
     * Divides by density and truncates, so 100 px at density 2.625 is 38.09, which becomes 38. A
     * null context gives 0.
     */
    fun pxToDp(px: Float, context: Context?): Int {
        return if (context != null) {
            val resources = context.resources
            (px / resources.displayMetrics.density).toInt()
        } else 0
    }

    /**
     * Works like dpToPx but also applies the user's font scale, so the result follows text size
     * settings. A null context gives 0.
     */
    fun spToPx(sp: Int, context: Context?): Int {
        return if (context != null) {
            val resources = context.resources
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp.toFloat(),
                resources.displayMetrics
            ).toInt()
        } else 0
    }

    /**
     * Hides with INVISIBLE, which keeps the view's layout space, and uses a fixed 250 ms.
     */
    fun showViewVisibleInvisible(view: View?, show: Boolean) {
        if (show) {
            fadeIn(view, 250)
        } else {
            fadeOut(view, 250, View.INVISIBLE)
        }
    }

    /**
     * A null view takes the fadeIn branch, which ignores it.
     */
    fun toggleViewVisibleInvisible(view: View?) {
        if (view != null && view.visibility == View.VISIBLE) {
            fadeOut(view, 250, View.INVISIBLE)
        } else {
            fadeIn(view, 250)
        }
    }

    /**
     * Hides with GONE, so the layout reflows, and uses the 500 ms defaults.
     */
    fun showViewFadeInOut(view: View?, show: Boolean) {
        if (show) {
            fadeIn(view, FADE_IN_DURATION)
        } else {
            fadeOut(view, FADE_OUT_DURATION, View.GONE)
        }
    }

    fun showViewFadeInOut(view: View?, show: Boolean, duration: Int) {
        if (show) {
            fadeIn(view, duration)
        } else {
            fadeOut(view, duration, View.GONE)
        }
    }

    private fun fadeIn(view: View?, duration: Int) {
        if (view != null) {
            view.clearAnimation()
            // Only a hidden view is reset to transparent. An already visible view, for example one
            // in mid fade-out, fades from its current alpha.
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
            }
            view.visibility = View.VISIBLE

            view.animate().alpha(1f)
                .setDuration(duration.toLong())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    // Cancelling an Animator calls onAnimationCancel before onAnimationEnd, so
                    // this flag stops a cancelled fade from forcing full opacity.
                    private var isCanceled = false

                    override fun onAnimationStart(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        if (!isCanceled) {
                            view.alpha = 1f
                            view.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        isCanceled = true
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .start()
        }
    }

    private fun fadeOut(view: View?, duration: Int, @Visibility resultVisibility: Int) {
        // A view that is not VISIBLE is left as it is, so an INVISIBLE view is not switched to
        // GONE.
        if (view != null && view.visibility == View.VISIBLE) {
            view.clearAnimation()
            view.animate().alpha(0f)
                .setDuration(duration.toLong())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    private var isCanceled = false

                    override fun onAnimationStart(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        if (!isCanceled) {
                            view.visibility = resultVisibility
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        isCanceled = true
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                .start()
        }
    }
}
