/*
 * Welcome screen showing a slide pager, a description text and a row of indicator dots. The
 * adapter is created once in onCreate and attached to the pager in onViewCreated. Page selections,
 * view creation and the enter button tap are forwarded to the presenter. The presenter in turn can
 * call changeText and changeDots to update the description and the dots. The presenter is built
 * from the router of the hosting activity.
 */
package ru.daltator.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.welcome.mvp.WelcomeView
import ru.daltator.ui.welcome.mvp.WelcomeViewPresenter

class WelcomeFragment : MvpAppCompatFragment(), WelcomeView {

    companion object {
        fun getInstance(args: Bundle?): Fragment =
                WelcomeFragment().apply {
                    arguments = args
                }
    }

    /**
     * Created in onCreate rather than with the view, so the same adapter is reused if the view is
     * recreated.
     */
    private lateinit var slidesAdapter: PagerAdapter

    @InjectPresenter
    internal lateinit var presenter: WelcomeViewPresenter

    @ProvidePresenter
    fun createPresenter(): WelcomeViewPresenter {
        // Throws if the fragment is not attached to an activity that implements
        // ExtendedRouterProvider.
        return WelcomeViewPresenter((activity as ExtendedRouterProvider).router)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slidesAdapter = SlidesViewAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With three pages, a limit of 2 keeps every page alive once created. For example, from
        // page 0, pages 1 and 2 both fall within the limit, so swiping never triggers destroyItem.
        requireView().findViewById<ViewPager>(R.id.slides_pager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager>(R.id.slides_pager).adapter = slidesAdapter
        requireView().findViewById<ViewPager>(R.id.slides_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // ViewPager fires this only when the page changes, not for the initial page 0.
            override fun onPageSelected(pageNumber: Int) {
                presenter.pageSelected(pageNumber)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Runs after the adapter and listener are attached, so any view updates it triggers find
        // the pager already set up.
        presenter.viewCreated()

        requireView().findViewById<MaterialButton>(R.id.enter_button).setOnClickListener {
            presenter.enter()
        }
    }

    override fun changeText(pageNumber: Int) {
        // pageNumber indexes this array directly, so slideTexts needs at least SLIDE_COUNT
        // entries; otherwise this throws an out-of-bounds error.
        val texts = resources.getStringArray(R.array.slideTexts)

        with(requireView().findViewById<TextView>(R.id.slideDescription)) {
            text = texts[pageNumber]
        }
    }

    override fun changeDots(pageNumber: Int) {
        // Shrinks and disables every dot first, so only the dot chosen below ends up enlarged.
        resetDots()
        val currentDot = when (pageNumber) {
            0 -> R.id.dot_1
            1 -> R.id.dot_2
            2 -> R.id.dot_3
            else -> R.id.dot_1
        }
        requireView().findViewById<AppCompatImageView>(currentDot).apply {
            val lp = layoutParams
            lp.width = this@WelcomeFragment.resources.getDimension(R.dimen.big_dot_width).toInt()
            // Reassigning the params requests a layout. That layout pass also applies the width
            // changes made in resetDots.
            layoutParams = lp
            setImageResource(R.drawable.ic_enabled_dot_blue)
        }
    }

    private fun resetDots() {
        val dotsPanel = requireView().findViewById<LinearLayout>(R.id.dots_panel)
        dotsPanel.let {
            // Every child of dots_panel must be an AppCompatImageView, or the cast throws.
            for (i in 0 until dotsPanel.childCount) {
                (requireView().findViewById<LinearLayout>(R.id.dots_panel).getChildAt(i) as AppCompatImageView).apply {
                    setImageResource(R.drawable.ic_disabled_dot_blue)
                    clearColorFilter()
                    // Sets the width in place without requesting a layout. It relies on the
                    // layoutParams assignment in changeDots to apply it.
                    layoutParams.width = this@WelcomeFragment.resources.getDimension(R.dimen.small_dot_width).toInt()
                }
            }
        }
    }
}
