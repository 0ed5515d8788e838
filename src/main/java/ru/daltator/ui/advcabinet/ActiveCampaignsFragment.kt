/*
 * Shows the advertiser's active campaigns in a searchable list and leaves all decisions to
 * ActiveCampaignsViewPresenter, only rendering what it is told. Search text, closing the search
 * and campaign-status events from EventBus are turned into presenter calls. The presenter in turn
 * supplies the adapter, toggles the empty and loading stubs, and asks for confirmation and success
 * dialogs. Confirming a start or stop dialog sends the chosen campaign back to the presenter. Moxy
 * creates the presenter through createPresenter, which requires the host activity to be an
 * ExtendedRouterProvider.
 */
package ru.daltator.ui.advcabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_active_campaigns.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.daltator.R
import ru.daltator.core.model.Campaign
import ru.daltator.events.CampaignStatusChangedEvent
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter
import ru.daltator.ui.advcabinet.mvp.ActiveCampaignsView
import ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.show

class ActiveCampaignsFragment : MvpAppCompatFragment(), ActiveCampaignsView {

    /**
     * Assigned by ActiveCampaignsFragment$$PresentersBinder.bind; reading it before that throws,
     * because it is lateinit.
     */
    @InjectPresenter
    internal lateinit var presenter: ActiveCampaignsViewPresenter

    /**
     * The cast fails when the host activity is null or does not implement ExtendedRouterProvider,
     * so the fragment must be hosted by such an activity.
     */
    @ProvidePresenter
    fun createPresenter(): ActiveCampaignsViewPresenter =
            ActiveCampaignsViewPresenter((activity as ExtendedRouterProvider).router)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_active_campaigns, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the layout manager is set here; the adapter arrives separately from the presenter
        // through setAdapter.
        items_recycler.layoutManager = LinearLayoutManager(items_recycler.context)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Submit and text change run the same search, so the list filters on every keystroke.
            // Returning true on submit marks the submit as handled by this listener.
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query is ignored rather than treated as an empty search.
                query?.let {
                    presenter.searchCampaigns(it)
                }
                return true
            }

            // Returning false lets the SearchView keep its default handling of text changes after
            // the search call.
            override fun onQueryTextChange(query: String?): Boolean {
                query?.let {
                    presenter.searchCampaigns(it)
                }
                return false
            }
        })
        searchView.setOnCloseListener(object: SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // Closing resets the search to an empty query. Returning true tells the SearchView
                // to skip its own default clearing and collapsing.
                presenter.searchCampaigns("")
                return true
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so status events posted while the fragment
        // is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter may touch the view
     * directly. The event's contents are not read; any status change triggers the same call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftStatusChanged(event: CampaignStatusChangedEvent) {
        presenter.onCampaignStatusChanged()
    }

    override fun setAdapter(adapter: CampaignAdapter) {
        items_recycler.adapter = adapter
    }

    override fun showNoCampaigns(show: Boolean) {
        noCampaignsStub.show(show)
    }

    override fun showCampaignStoppedSuccess() {
        AlertDialogFactory.showNotificationWithIcon(
                context,
                null,
                getString(R.string.campaign_stopped_success),
                R.drawable.happy_bubble,
                getString(R.string.button_ok),
                {}
        )
    }

    override fun showCampaignStartedSuccess() {
        AlertDialogFactory.showNotificationWithIcon(
                context,
                null,
                getString(R.string.campaign_started_success),
                R.drawable.happy_bubble,
                getString(R.string.button_ok),
                {}
        )
    }

    /**
     * Only asks for confirmation; the stop request itself is made from the callback below.
     */
    override fun showStopCampaignAlert(item: Campaign) {
        AlertDialogFactory.showPositiveNegativeWithIcon(
                context,
                null,
                R.drawable.sad_buble,
                null,
                getString(R.string.stop_campaign_alert),
                null,
                getString(R.string.no_it_is_mistake),
                getString(R.string.stop_campaign_positive_button),
                {},
                {
                    // Runs only from the negative button, the one titled with the stop action; the
                    // positive button ("no, it is a mistake") does nothing.
                    presenter.stopCampaign(item)
                }
        )
    }

    override fun showStartCampaignAlert(item: Campaign) {
        AlertDialogFactory.showPositiveNegativeWithIcon(
                context,
                null,
                R.drawable.happy_bubble,
                null,
                getString(R.string.start_campaign_alert),
                null,
                getString(R.string.no_it_is_mistake),
                getString(R.string.start_campaign_positive_button),
                {},
                {
                    // Mirrors the stop alert: this second callback starts the campaign, while the
                    // first callback does nothing.
                    presenter.startCampaign(item)
                }
        )
    }

    override fun showLoading(show: Boolean) {
        progress_bar.show(show)
    }

    companion object {

        /**
         * Takes no arguments; the campaign list comes from the presenter, not from fragment
         * arguments.
         */
        fun getNewInstance(): ActiveCampaignsFragment {
            return ActiveCampaignsFragment()
        }
    }
}
