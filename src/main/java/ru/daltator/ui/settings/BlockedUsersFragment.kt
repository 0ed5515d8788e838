/*
 * Shows the blocked-user list with a back-button toolbar and a progress overlay, and is driven by
 * its presenter. The presenter is built in createPresenter from the hosting activity's router. It
 * then calls setUserlist, showProgress and hideProgress on this view. The fragment sends toolbar
 * back clicks to the presenter and registers the presenter as the adapter's removeListener, so row
 * actions also reach the presenter.
 */
package ru.daltator.ui.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.daltator.R
import ru.daltator.core.model.BlockedUser
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.settings.mvp.BlockedUsersView
import ru.daltator.ui.settings.mvp.BlockedUsersViewPresenter
import ru.daltator.utils.ToolbarHelper

class BlockedUsersFragment : MvpAppCompatFragment(),
    BlockedUsersView {

    @InjectPresenter
    internal lateinit var presenter: BlockedUsersViewPresenter

    private val blockedUserListAdapter = BlockedUserListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_blocked_users, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to Activity throws if the fragment has no activity at this point.
        ToolbarHelper.initToolbarWithBackButton(
            activity as Activity,
            requireView().findViewById<Toolbar>(R.id.toolbar),
            View.OnClickListener { presenter.onBackPressed() }
        )

        requireView().findViewById<RecyclerView>(R.id.blockedUserList).adapter = blockedUserListAdapter
        requireView().findViewById<RecyclerView>(R.id.blockedUserList).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The presenter is a lateinit property, so it must already be bound here; otherwise
        // UninitializedPropertyAccessException is thrown.
        blockedUserListAdapter.removeListener = presenter
    }

    @ProvidePresenter
    fun createPresenter(): BlockedUsersViewPresenter {
        // The hosting activity must implement ExtendedRouterProvider; otherwise this cast throws
        // ClassCastException.
        val router = (activity as ExtendedRouterProvider).router

        return BlockedUsersViewPresenter(router)
    }


    override fun setUserlist(blacklistedUsers: List<BlockedUser>?) {
        // A null list becomes an empty one. The adapter gets its own ArrayList copy, so later
        // changes to the caller's list do not reach it until the next setUserlist.
        blockedUserListAdapter.blockedUsers = ArrayList(blacklistedUsers ?: arrayListOf<BlockedUser>())
        blockedUserListAdapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        // showProgress and hideProgress use requireView, which throws IllegalStateException if the
        // fragment currently has no view.
        requireView().findViewById<RelativeLayout>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<RelativeLayout>(R.id.progress_bar).visibility = View.GONE
    }


    companion object {
        /**
         * The given bundle becomes the fragment's arguments; passing null leaves it without
         * arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = BlockedUsersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
