/*
 * Hosts the targeting screen as two tabs in a ViewPager, with TargetedPagerAdapter given the same
 * arguments as this fragment. The toolbar title is chosen from the campaign's gift type. The
 * screen opens on the second tab when the campaign in the "data" argument carries a positive
 * previous gift ID. Both toolbar back and hardware back go through a confirmation dialog, and only
 * its positive button exits through the activity's router.
 */
package ru.daltator.ui.campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.arellomobile.mvp.MvpAppCompatFragment
import com.google.android.material.tabs.TabLayout

import ru.daltator.R
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.Campaign
import ru.daltator.navigation.BackButtonListener
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.campaign.adapters.TargetedPagerAdapter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.ToolbarHelper

class TargetedTabsFragment : MvpAppCompatFragment(), BackButtonListener {
    companion object {
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = TargetedTabsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_targeted_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.initToolbarWithBackButton(
            activity,
            requireView().findViewById(R.id.toolbar),
            { onBack() })

        // The order of titles fixes the tab order; the previous-gift switch below selects index 1,
        // the second title.
        val tabTitles = arrayOf(
            getString(R.string.new_auditory),
            getString(R.string.exist_auditory)
        )
        val pagerAdapter =
            TargetedPagerAdapter(
                childFragmentManager,
                tabTitles,
                arguments
            )
        requireView().findViewById<ViewPager>(R.id.campaignsViewPager).adapter = pagerAdapter
        requireView().findViewById<TabLayout>(R.id.categoriesTabLayout).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.campaignsViewPager)
        )

        setTitle()

        // A missing "data" argument, or one that is not a Campaign, gives null, and the ?: 0L
        // default keeps the first tab. For example, previousGiftID 42 selects tab 1, while null or
        // 0 leaves tab 0 selected.
        val campaignObject = arguments?.getSerializable("data")
        val campaign: Campaign? = campaignObject as? Campaign
        if ((campaign?.criteria?.previousGiftID ?: 0L) > 0L) {
            // The tab switch waits for the first layout pass. The listener removes itself before
            // switching, so later layouts never force the pager back to tab 1 after the user
            // changes tabs.
            requireView().findViewById<ViewPager>(R.id.campaignsViewPager).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        requireView().findViewById<ViewPager>(R.id.campaignsViewPager)
                            ?.viewTreeObserver
                            ?.let {
                                it.removeOnGlobalLayoutListener(this)
                                requireView().findViewById<ViewPager>(R.id.campaignsViewPager).currentItem = 1
                            }
                    }
                })
        }
    }

    /**
     * Any gift type other than the two handled ones leaves the title from the layout unchanged.
     */
    private fun setTitle() {
        val campaignObject = arguments?.getSerializable("data")
        val campaign: Campaign? = campaignObject as? Campaign
        when(GiftType.fromValue(campaign?.gift?.giftType)){
            GiftType.TARGETED -> requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.campaign_targeted)
            GiftType.SUPERTARGETED -> requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.campaign_supertargeted)
            else -> {}
        }
    }

    /**
     * Always consumes back and shows the confirmation dialog instead of closing directly.
     */
    override fun onBackPressed(): Boolean {
        onBack()
        return true
    }

    /**
     * No negative listener is passed, so the cancel button does not exit. Only the positive button
     * calls router.exit().
     */
    private fun onBack() {
        AlertDialogFactory.showPositiveNegativeWithIcon(
            requireContext(),
            null,
            null,
            title = getString(R.string.attention),
            message = getString(R.string.close_screen_alert),
            negativeButtonTitle = getString(R.string.button_cancel),
            positiveButtonTitle = getString(R.string.button_ok),
            positiveListener = { (activity as ExtendedRouterProvider).router.exit() }
        )
    }
}
