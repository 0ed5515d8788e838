/*
 * Shows a screen where the user picks a gift category from a carousel and a gift from a two-row
 * horizontal grid, with both adapters supplied by a GiftTypeViewPresenter through setAdapter. The
 * presenter is built by createPresenter from the host activity's router and the fragment
 * arguments, and it drives the view through showLoading, showContent, setContinueEnabled and
 * selectCategory. User actions flow back the other way: carousel position changes go to
 * onCategorySelected, Continue to onContinueClicked, and both the toolbar arrow and the system
 * back button to onBackPressed.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.yarolegovich.discretescrollview.transform.Pivot

import kotlinx.android.synthetic.main.fragment_gift_type.view.*

import ru.daltator.R
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.adapters.GiftsAdapter
import ru.daltator.ui.campaign.adapters.GiftsCategoryAdapter
import ru.daltator.ui.campaign.adapters.ScaleAlphaTransformer
import ru.daltator.ui.campaign.mvp.GiftTypeView
import ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

class GiftTypeFragment: MvpAppCompatFragment(), GiftTypeView, BackButtonListener {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which the presenter later receives; a null
         * bundle gives null arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = GiftTypeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: GiftTypeViewPresenter

    @ProvidePresenter
    fun createPresenter(): GiftTypeViewPresenter {
        // Fails if the fragment is detached or the host activity does not implement
        // ExtendedRouterProvider.
        val router = (activity as ExtendedRouterProvider).router
        return GiftTypeViewPresenter(router, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gift_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarHelper.initToolbarWithBackButton(activity!!, requireView().toolbar, View.OnClickListener { presenter.onBackPressed() })
        // The carousel lays out 3 extra items beyond the visible ones, so neighbouring categories
        // are already drawn.
        requireView().gift_category_carousel.setOffscreenItems(3)
        requireView().gift_category_carousel.setOverScrollEnabled(true)
        // Items are scaled between 0.75 and 1.05 around their centre as they move through the
        // carousel.
        requireView().gift_category_carousel.setItemTransformer(
            ScaleAlphaTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.75f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build()
        )
        // Span count 2 with horizontal orientation gives two rows that scroll sideways, so 5 gifts
        // fill 3 columns; the next line turns off change animations so an item that is rebound
        // does not cross-fade.
        requireView().giftsRecycler.layoutManager = GridLayoutManager(requireView().giftsRecycler.context, 2, GridLayoutManager.HORIZONTAL, false)
        (requireView().giftsRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        requireView().continueButton.setOnClickListener { presenter.onContinueClicked() }
        // Only the new adapter position is passed on; the view holder argument is ignored.
        requireView().gift_category_carousel.addOnItemChangedListener { _, adapterPosition -> presenter.onCategorySelected(adapterPosition) }
    }

    override fun setAdapter(categoryAdapter: GiftsCategoryAdapter, giftsAdapter: GiftsAdapter) {
        // The adapters can only be set once the view exists, because requireView throws before
        // onCreateView or after the view is destroyed.
        requireView().gift_category_carousel.adapter = categoryAdapter
        requireView().giftsRecycler.adapter = giftsAdapter
    }

    override fun setContinueEnabled(enabled: Boolean) {
        requireView().continueButton.isEnabled = enabled
    }

    override fun showContent(show: Boolean) {
        requireView().main_content.show(show)
    }

    override fun selectCategory(index: Int) {
        // Jumps the carousel straight to the index without a smooth scroll.
        requireView().gift_category_carousel.scrollToPosition(index)
    }

    /**
     * Returning true tells the caller the back press is consumed, leaving the presenter to
     * navigate.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showLoading(show: Boolean) {
        requireView().progress_bar.show(show)
    }
}
