package ru.daltator.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * A null context makes both conversions return 0.
 */
object PixelUtil {

    /**
     * Convert the dp to pixel based on screen scale
     *
     * @param dp    the dp to be converted
     * @return      the converted value(pix)
     */
    fun dpToPx(context: Context?, dp: Int): Int {
        context?.let {
            return Math.round(dp * getPixelScaleFactor(context))
        }
        return 0
    }

    fun pxToDp(context: Context?, px: Int): Int {
        context?.let {
            return Math.round(px / getPixelScaleFactor(context))
        }
        return 0
    }

    private fun getPixelScaleFactor(context: Context?): Float {
        context?.let {
            val displayMetrics = context.getResources().getDisplayMetrics()
            // The scale is logical density dpi over DENSITY_DEFAULT (160). For example, densityDpi 320 gives
            // 2.0, so 10 dp becomes 20 px and 20 px becomes 10 dp.
            return displayMetrics.densityDpi.toFloat()/DisplayMetrics.DENSITY_DEFAULT
        }
        return 0.0f
    }

}
