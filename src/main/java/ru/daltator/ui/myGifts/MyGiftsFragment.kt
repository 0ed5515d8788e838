/*
 * Shows the user's gifts in a swipe-to-refresh list and turns each list action into a call on
 * MyGiftsViewPresenter. The presenter answers through the MyGiftsView methods, which fill the
 * adapter, toggle the empty-list stub and drive two separate indicators: the swipe spinner and a
 * standalone progress bar. While the fragment is started it is registered on the default EventBus,
 * so a MyGiftsUpdateRequiredEvent asks the presenter to reload. Copying an address to the
 * clipboard is handled here without the presenter.
 */
package ru.daltator.ui.myGifts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.daltator.R
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.events.MyGiftsUpdateRequiredEvent
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.ui.myGifts.adapters.MyGiftsAdapter
import ru.daltator.ui.myGifts.mvp.MyGiftsView
import ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter
import ru.daltator.utils.show

class MyGiftsFragment : MvpAppCompatFragment(), MyGiftsView {
    @InjectPresenter
    internal lateinit var presenter: MyGiftsViewPresenter

    /**
     * Created in onViewCreated, so a presenter callback that reaches showActiveGiftsList before
     * the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var myGiftsAdapter: MyGiftsAdapter

    @ProvidePresenter
    fun createPresenter(): MyGiftsViewPresenter {
        // The host activity must implement ExtendedRouterProvider; if it does not, or the fragment
        // is not attached, the cast throws.
        return MyGiftsViewPresenter((activity as ExtendedRouterProvider).router)
    }

    companion object {
        fun getNewInstance() = MyGiftsFragment()

        /**
         * The bundle is stored as arguments unchanged and may be null; getNewInstance is the same
         * without arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val myGiftsFragment = MyGiftsFragment()
            myGiftsFragment.arguments = bundle
            return myGiftsFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_gifts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener covers the three gift actions, and the two function references handle map
        // navigation and address copying.
        myGiftsAdapter = MyGiftsAdapter(object : MyGiftsAdapter.ItemActionListener {
            override fun realizeGift(obj: GetMyGiftsResponse) {
                presenter.realizeGift(obj)
            }

            override fun sendSocialGift(obj: GetMyGiftsResponse) {
                presenter.sendSocialGift(obj)
            }

            override fun sendGiftAsPresent(obj: GetMyGiftsResponse) {
                presenter.sendGiftAsPresent(obj)
            }
        }, ::navigateToMap, ::onAddressCopyClicked)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = myGiftsAdapter
        // A pull only notifies the presenter; the spinner stays on until the presenter calls
        // hideProgress.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener { presenter.onRefreshRequested() }
    }

    /**
     * The adapter gets the list as received, even null; the stub shows for both null and empty, so
     * a null list reads as "no gifts".
     */
    override fun showActiveGiftsList(backpackGifts: List<GetMyGiftsResponse>?) {
        myGiftsAdapter.setData(backpackGifts)
        if (backpackGifts.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.noGiftsStub).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.noGiftsStub).visibility = View.GONE
        }
    }

    /**
     * This drives the SwipeRefreshLayout spinner, not the progress_bar used by showLoading.
     */
    override fun showProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = true
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop so each start registers exactly once, since
        // EventBus throws when an object is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop; an event posted while the
     * fragment is stopped is not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyGiftsUpdateRequired(event: MyGiftsUpdateRequiredEvent) {
        presenter.onMyGiftsUpdateRequired()
    }

    override fun showLoading(show: Boolean) {
        // Passes the flag to the show helper for the standalone progress bar, independent of the
        // swipe spinner.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).show(show)
    }

    private fun navigateToMap(gift: GiftQS) {
        presenter.getCoordinateByAddressAndNavigateToMap(gift)
    }

    private fun onAddressCopyClicked(address: String) {
        // If the fragment is detached, context is null and casting null to ClipboardManager
        // throws.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is left empty; only the address text matters to whoever pastes it.
        val clip = ClipData.newPlainText("", address)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            context,
            getString(R.string.address_is_saved_to_clipboard), Toast.LENGTH_SHORT
        ).show()
    }

}
