/*
 * Supplies a two-page pager: position 0 shows active campaigns, position 1 shows finished ones,
 * and each tab label is read from the given titles array at the same index.
 */
package ru.daltator.ui.advcabinet.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.daltator.ui.advcabinet.ActiveCampaignsFragment
import ru.daltator.ui.advcabinet.FinishedCampaignsFragment
import ru.daltator.ui.shared.NavigationErrorStubFragment

class CampaignsPagerAdapter(fm: FragmentManager, private val tabTitles: Array<String>) : FragmentPagerAdapter(fm) {

    /**
     * Since getCount returns 2, only positions 0 and 1 are normally requested, so the stub branch
     * is reached only for any other position.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> ActiveCampaignsFragment.getNewInstance()
            1 -> FinishedCampaignsFragment.getNewInstance()
            else -> NavigationErrorStubFragment.newInstance
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
