/*
 * Shows a swipe-to-refresh list of super prizes and the user's point count, as the passive view of
 * SuperPrizeViewPresenter. onViewCreated sets up the layout and listeners. After that, the
 * presenter pushes the adapter, point count, loading state and alerts through the SuperPrizeView
 * overrides. Pull-to-refresh and MyGiftsUpdateRequiredEvent both forward to the presenter, and
 * confirming the purchase dialog calls buyBonusGift.
 */
package ru.daltator.ui.myGifts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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
import ru.daltator.core.model.Gift
import ru.daltator.events.MyGiftsUpdateRequiredEvent
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.myGifts.adapters.SuperprizesAdapter
import ru.daltator.ui.myGifts.mvp.SuperPrizeView
import ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.show

class SuperPrizeFragment: MvpAppCompatFragment(), SuperPrizeView {

    companion object {
        fun getNewInstance(): SuperPrizeFragment {
            return SuperPrizeFragment()
        }
    }

    /**
     * Moxy fills this through the generated binder, which calls createPresenter; reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    internal lateinit var presenter: SuperPrizeViewPresenter

    /**
     * The host activity must implement ExtendedRouterProvider and be attached; otherwise the cast
     * throws.
     */
    @ProvidePresenter
    fun createPresenter(): SuperPrizeViewPresenter {
        return SuperPrizeViewPresenter((activity as ExtendedRouterProvider).router)
    }

    /**
     * An instance method whose receiver is ignored: it returns a new fragment with the given
     * bundle as its arguments, left null when the bundle is null.
     */
    fun getInstance(bundle: Bundle?): Fragment {
        val fragment = SuperPrizeFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_superprize, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Refreshing only notifies the presenter; the spinner keeps turning until
        // showLoading(false) is called.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.onRefreshRequested()
            }
        })
        view.findViewById<RecyclerView>(R.id.recycler).let {
            it.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * view!! means this and the other view-updating overrides must be called only while the
     * fragment's view exists.
     */
    override fun setAdapter(adapter: SuperprizesAdapter) {
        view!!.findViewById<RecyclerView>(R.id.recycler).let {
            it.adapter = adapter
        }
    }

    override fun setUserPointsCount(count: Int) {
        view!!.findViewById<TextView>(R.id.bonusTitle).show(true)
        // count is passed twice, once to pick the plural form and once as the format argument, so
        // 3 selects the form for 3 and prints 3.
        view!!.findViewById<TextView>(R.id.bonusTitle).text =
            resources.getQuantityString(R.plurals.bonus_prizes_user_points_count, count, count)
    }

    override fun showLoading(show: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).let {
            it.isRefreshing = show
        }
    }

    override fun showNotEnoughPointsAlert(price: Int) {
        AlertDialogFactory.showNotificationWithIcon(
            context = context,
            title = getString(R.string.alert_title_not_enough_points),
            message = resources.getQuantityString(R.plurals.alert_note_not_enough_points, price, price),
            image = R.drawable.sad_buble,
            positiveButtonTitle = getString(R.string.alert_button_not_enough_points),
            dialogListener = {}
        )
    }

    /**
     * The price shown falls back to 0 when gift.point is null, and only the positive button
     * triggers the purchase.
     */
    override fun showBuyGiftAlert(gift: Gift) {
        AlertDialogFactory.showPositiveNegativeWithIcon(
            context = requireContext(),
            imageRes = R.drawable.happy_bubble,
            imageSubtitle = null,
            title = getString(R.string.alert_buy_bonus_gift_title),
            message = resources.getQuantityString(R.plurals.alert_note_buy_bonus_gift, gift.point?.toInt() ?: 0, gift.point?.toInt() ?: 0),
            positiveButtonTitle = getString(R.string.alert_buy_gift_ok_button),
            negativeButtonTitle = getString(R.string.alert_buy_gift_cancel_button),
            positiveListener = { presenter.buyBonusGift(gift) },
            negativeListener = null
        )
    }

    override fun showBuyGiftSuccessfulAlert() {
        AlertDialogFactory.showNotificationWithIcon(
            context = context,
            title = getString(R.string.alert_title_congratulations),
            message = getString(R.string.alert_note_you_ve_got_gift),
            image = R.drawable.happy_bubble,
            positiveButtonTitle = getString(R.string.button_ok),
            dialogListener = {}
        )
    }

    override fun showAlreadyHaveThisGiftAlert() {
        AlertDialogFactory.showNotificationWithIcon(
            context = context,
            title = getString(R.string.attention),
            message = getString(R.string.alert_note_already_got_this_gift),
            image = R.drawable.sad_buble,
            positiveButtonTitle = getString(R.string.button_ok),
            dialogListener = {}
        )
    }

    /**
     * Paired with onStop, so update events posted while the fragment is stopped are not received
     * here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread whatever thread posts the event, so the presenter is always
     * called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyGiftsUpdateRequired(event: MyGiftsUpdateRequiredEvent) {
        presenter.onMyGiftsUpdateRequiredEvent()
    }

}
