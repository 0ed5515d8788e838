/*
 * Supplies the two pages of the gifts screen in a pager: the gifts list and the super-prize page.
 * Any other position gets an error stub fragment, and each page title comes from the titles array
 * given to the constructor.
 */
package ru.daltator.ui.myGifts.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.daltator.ui.myGifts.MyGiftsFragment
import ru.daltator.ui.myGifts.SuperPrizeFragment
import ru.daltator.ui.shared.NavigationErrorStubFragment

/**
 * The adapter for providing tabs.
 */
class MyGiftsTabsAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return when(position) {
            0 -> MyGiftsFragment.getNewInstance()
            1 -> SuperPrizeFragment.getNewInstance()
            else -> NavigationErrorStubFragment.newInstance
        }
    }

    /**
     * getCount is fixed at 2, so titles must hold at least two entries.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}
