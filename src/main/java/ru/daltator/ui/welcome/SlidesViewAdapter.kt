/*
 * Feeds a ViewPager three image slides. Each page's ImageView is created in instantiateItem and
 * removed in destroyItem. The ImageView itself is the key returned to the pager, which is why
 * isViewFromObject simply compares the two.
 */
package ru.daltator.ui.welcome

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import ru.daltator.R

class SlidesViewAdapter : PagerAdapter() {

    companion object {
        const val SLIDE_COUNT = 3
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = AppCompatImageView(container.context)

        // getCount keeps positions in 0..2. The else branch maps any other position to the first
        // slide.
        val background = when (position) {
            0 -> R.drawable.splash_1
            1 -> R.drawable.splash_2
            2 -> R.drawable.splash_3
            else -> R.drawable.splash_1
        }

        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageResource(background)
        imageView.adjustViewBounds = true

        container.addView(imageView)

        (imageView.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.NO_GRAVITY

        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        (view as AppCompatImageView).setImageDrawable(null)
        container.removeView(view)
    }

    override fun getCount(): Int {
        return SLIDE_COUNT
    }
}
