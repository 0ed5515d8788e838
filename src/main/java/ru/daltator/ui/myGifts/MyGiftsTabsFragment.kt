/*
 * Shows the user's gifts as tabs, with a toolbar whose back button goes to
 * MyGiftsTabsViewPresenter. The TabLayout is linked to a ViewPager whose pages come from
 * MyGiftsTabsAdapter, which is built on the child fragment manager and given tab titles from a
 * string array resource. Only back navigation goes through the presenter.
 */
package ru.daltator.ui.myGifts

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.myGifts.adapters.MyGiftsTabsAdapter
import ru.daltator.ui.myGifts.mvp.MyGiftsTabsView
import ru.daltator.ui.myGifts.mvp.MyGiftsTabsViewPresenter
import ru.daltator.utils.ToolbarHelper

class MyGiftsTabsFragment : MvpAppCompatFragment(), MyGiftsTabsView {

    @InjectPresenter
    internal lateinit var presenter: MyGiftsTabsViewPresenter

    @ProvidePresenter
    fun createPresenter(): MyGiftsTabsViewPresenter {
        // The host activity must implement ExtendedRouterProvider, or the cast throws when Moxy
        // asks for the presenter.
        return MyGiftsTabsViewPresenter((activity as ExtendedRouterProvider).router)
    }

    companion object {
        fun getInstance(bundle: Bundle?): Fragment {
            val myGiftsTabsFragment = MyGiftsTabsFragment()
            myGiftsTabsFragment.arguments = bundle
            return myGiftsTabsFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_gifts_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The nullable cast passes null if the fragment is detached.
        ToolbarHelper.initToolbarWithBackButton(
            activity as Activity?, requireView().findViewById(R.id.toolbar),
            View.OnClickListener {
                presenter.onBackPressed()
            })

        // The link is made before the adapter exists; TabLayout watches for adapter changes, so
        // tabs appear once the adapter below is set.
        requireView().findViewById<TabLayout>(R.id.my_gifts_tab_layout).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.my_gifts_view_pager)
        )

        // The child fragment manager makes the page fragments belong to this fragment and not to
        // the activity.
        requireView().findViewById<ViewPager>(R.id.my_gifts_view_pager).adapter =
            MyGiftsTabsAdapter(childFragmentManager, resources.getStringArray(R.array.my_gifts_tab_titles))
    }
}
