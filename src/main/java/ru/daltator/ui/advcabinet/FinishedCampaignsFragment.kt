/*
 * Lists finished campaigns in a vertical RecyclerView. The presenter supplies the list adapter
 * through setAdapter and turns the empty-list stub on or off through showNoCampaigns. Submitted
 * search queries go to presenter.searchCampaigns, and closing the search box searches again with
 * an empty string. Between onStart and onStop the fragment is registered on the default EventBus,
 * and each CampaignStatusChangedEvent prompts the presenter to react.
 */
package ru.daltator.ui.advcabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.daltator.R
import ru.daltator.events.CampaignStatusChangedEvent
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter
import ru.daltator.ui.advcabinet.mvp.FinishedCampaignsView
import ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter
import ru.daltator.utils.show

class FinishedCampaignsFragment : MvpAppCompatFragment(), FinishedCampaignsView {

    @InjectPresenter
    internal lateinit var presenter: FinishedCampaignsViewPresenter

    @ProvidePresenter
    fun createPresenter(): FinishedCampaignsViewPresenter {
        // The host activity must implement ExtendedRouterProvider, or this cast throws
        // ClassCastException.
        val router = (activity as ExtendedRouterProvider).router
        return FinishedCampaignsViewPresenter(router)
    }

    companion object {
        fun getNewInstance(): FinishedCampaignsFragment {
            return FinishedCampaignsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_finished_campaigns, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop gives one registration per start. EventBus
        // throws if the same subscriber is registered twice. Events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread, so the presenter may update views straight away. The event object
     * itself is not read, only its arrival.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartLocationUpdates(event: CampaignStatusChangedEvent) {
        presenter.onCampaignStatusChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A LinearLayoutManager with no orientation argument lays items out vertically.
        requireView().findViewById<RecyclerView>(R.id.items_recycler).layoutManager =
                LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.items_recycler).context)

        requireView().findViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A null query is ignored. Returning true marks the submit as handled, so
                    // SearchView does not run its default search action.
                    query?.let { presenter.searchCampaigns(query) }
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Returning false leaves typing to SearchView's default handling, so no search
                    // runs until the query is submitted.
                    return false
                }
            })

        requireView().findViewById<SearchView>(R.id.searchView).setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // The empty string asks the presenter to search with no query. Returning true
                // overrides SearchView's default close behaviour of clearing and collapsing the
                // field.
                presenter.searchCampaigns("")
                return true
            }

        })

    }

    override fun setAdapter(adapter: CampaignAdapter) {
        // Called by the presenter. requireView throws if it is called before onCreateView or after
        // the view is destroyed.
        requireView().findViewById<RecyclerView>(R.id.items_recycler).adapter = adapter
    }

    override fun showNoCampaigns(show: Boolean) {
        // The stub's visibility is toggled by the project's show extension using the presenter's
        // flag.
        requireView().findViewById<TextView>(R.id.noCampaignsStub).show(show)
    }

}
