/*
 * Provides the two tabs of the targeted-campaign screen as pager pages. Both pages are
 * TargetedCampaignFragment instances that get the same campaign under "data" and differ only in
 * the screen type they are given. The screen type is picked from the campaign's gift type.
 */
package ru.daltator.ui.campaign.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.daltator.core.enums.GiftType
import ru.daltator.core.enums.TargetCampaignScreenType
import ru.daltator.core.model.Campaign
import ru.daltator.ui.campaign.TargetedCampaignFragment
import ru.daltator.ui.shared.NavigationErrorStubFragment

class TargetedPagerAdapter(fm: FragmentManager,
                           private val tabTitles: Array<String>,
                           private val bundle: Bundle?)
    : FragmentPagerAdapter(fm) {

    /**
     * The campaign is read from the constructor bundle on each call; a missing bundle or a value
     * that is not a Campaign puts null under "data".
     */
    override fun getItem(position: Int): Fragment {
        val data = bundle?.getSerializable("data") as? Campaign
        val type = GiftType.fromValue(data?.gift?.giftType)
        val arguments = Bundle()
        arguments.putSerializable("data", data)

        return when (position) {
            0 -> {
                val fragment = TargetedCampaignFragment.newInstance
                // TARGETED gives the targeted "new" screen on tab 0 and the targeted "exist"
                // screen on tab 1; any other gift type gives the supertargeted variant of each.
                arguments.putSerializable("target_campaign_screen_type",
                        if (type == GiftType.TARGETED) TargetCampaignScreenType.TARGETED_NEW else TargetCampaignScreenType.SUPERTARGETED_NEW)
                fragment.arguments = arguments
                fragment
            }
            1 -> {
                val fragment = TargetedCampaignFragment.newInstance
                arguments.putSerializable("target_campaign_screen_type",
                        if (type == GiftType.TARGETED) TargetCampaignScreenType.TARGETED_EXIST else TargetCampaignScreenType.SUPERTARGETED_EXIST)
                fragment.arguments = arguments
                fragment
            }
            else -> NavigationErrorStubFragment.newInstance
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // tabTitles must hold at least two entries, or the second tab throws an index error.
        return tabTitles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}
