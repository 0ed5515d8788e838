/*
 * Builds the advertiser cabinet screen: a toolbar with a back button, a pager of campaign lists
 * linked to a tab strip, and balance and statistics buttons. The fragment makes no navigation
 * decisions itself. Back, balance and statistics taps all go to the injected presenter, which is
 * built with the router taken from the host activity. The pager and tabs are set up in
 * onViewCreated, after the layout from onCreateView exists.
 */
package ru.daltator.ui.advcabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.advcabinet.adapters.CampaignsPagerAdapter
import ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsView
import ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter
import ru.daltator.utils.ToolbarHelper

class AdvCabinetTabsFragment : MvpAppCompatFragment(), AdvCabinetTabsView {

    @InjectPresenter
    internal lateinit var presenter: AdvCabinetTabsViewPresenter

    /**
     * The host activity must implement ExtendedRouterProvider, or this cast throws
     * ClassCastException the first time the presenter is created.
     */
    @ProvidePresenter
    fun createPresenter(): AdvCabinetTabsViewPresenter {
        val router = (activity as ExtendedRouterProvider).router

        return AdvCabinetTabsViewPresenter(router)
    }

    companion object {
        /**
         * Sets the given bundle as the fragment's arguments without copying or checking it, so a
         * null bundle leaves the fragment without arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val advCabFragment = AdvCabinetTabsFragment()
            advCabFragment.arguments = bundle
            return advCabFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adv_cabinet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button only notifies the presenter. Whether and where to go back is decided
        // through the router the presenter holds.
        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById(R.id.toolbar),
            View.OnClickListener { presenter.onBackPressed() })


        // The adapter gets the child fragment manager because its pages belong to this fragment.
        // It also gets two titles, the active-campaign title followed by the ended-campaigns
        // title.
        val adapter =
            CampaignsPagerAdapter(
                childFragmentManager, arrayOf<String>(
                    getString(R.string.tab_title_campaign_active),
                    getString(R.string.tab_title_campaigns_ended)
                )
            )

        requireView().findViewById<ViewPager>(R.id.campaignsViewPager).adapter = adapter

        // Links the tab strip to the same pager found by id, so choosing a tab and swiping pages
        // stay in step.
        requireView().findViewById<TabLayout>(R.id.categoriesTabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.campaignsViewPager))

        requireView().findViewById<ImageView>(R.id.balance_button).setOnClickListener {
            presenter.onBalanceClicked()
        }

        requireView().findViewById<ImageView>(R.id.statistics_button).setOnClickListener {
            presenter.onStatisticsClicked()
        }
    }
}
