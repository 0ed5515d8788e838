/*
 * Fetches the current organization's campaigns, keeps those whose gift status parses to FINISHED,
 * and shows them through a CampaignAdapter with text search over gift name and description.
 * Dependencies are injected in init before the adapter is built, so they are set before any later
 * method runs. attachView hands the adapter to the view state and then starts a fetch. The fetched
 * list is cached in campaigns, so search and showAllCampaigns filter it again without another
 * request. Restart from the adapter opens the summary screen in edit mode with the chosen campaign
 * in the bundle.
 */
package ru.daltator.ui.advcabinet.mvp

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.enums.GiftStatus
import ru.daltator.core.model.Campaign
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class FinishedCampaignsViewPresenter(private val router: ExtendedRouter) : BasePresenter<FinishedCampaignsView>() {

    @Inject lateinit var apiClient: ApiService
    @Inject lateinit var settingsManager: ClientSettingsManager
    @Inject lateinit var networkUtils: NetworkUtils

    private val campaignsAdapter: CampaignAdapter
    /**
     * Holds the last fetched finished campaigns and stays null until the first request succeeds; a
     * search before then passes null to the adapter.
     */
    private var campaigns: List<Campaign>? = null

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        campaignsAdapter = CampaignAdapter(object : CampaignAdapter.OnSelectListener {
            override fun onCreateCampaignClicked() {}

            // Restart is the only adapter action handled here; the other callbacks do nothing on
            // this screen.
            override fun onRestartClicked(item: Campaign) {
                router.navigateTo(Screens.CampaignSummaryScreen(Bundle().apply {
                    putBoolean("is_edit_campaign", true)
                    putSerializable("data", item)
                }))
            }

            override fun onStopClicked(item: Campaign) {}

            override fun onSettingsClicked(item: Campaign) {}

            override fun onStartClicked(item: Campaign) {}
        }, false)
    }

    override fun attachView(view: FinishedCampaignsView) {
        super.attachView(view)

        viewState.setAdapter(campaignsAdapter)
        // Each attach starts a new request, so coming back to the screen reloads the list.
        getCampaigns()
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun getCampaigns() {
        val organizationId = settingsManager.currentOrgId
        val organizationKey = settingsManager.currentOrgKey

        val getArchiveCampaignsDisposable = apiClient.getOrgCampaigns(organizationId, organizationKey)
                .compose(RxUtils.applySchedulers())
                .concatMapIterable { it }
                .filter{ campaigns ->
                        GiftStatus.fromString(campaigns.gift?.giftStatus) == GiftStatus.FINISHED}
                .toList()
                .subscribe({ response ->
                    campaigns = response
                    showAllCampaigns()
                    // The empty-state flag comes from the filtered list, so an organization with
                    // only active campaigns still shows the empty state.
                    viewState.showNoCampaigns(response.isEmpty())
                }, { throwable ->
                    networkUtils.processError(throwable, null, router, router) { getCampaigns() }
                })

        unSubscribeOnDestroy(getArchiveCampaignsDisposable)
    }

    fun searchCampaigns(query: String) {
        // An empty or whitespace-only query restores the full cached list.
        if (query.isBlank()) {
            showAllCampaigns()
        } else {
            // A campaign matches when its gift name or description contains the query, ignoring
            // case, so "sale" matches "Summer Sale"; a null gift or null field never matches.
            val campaigns = campaigns?.filter {
                it.gift?.giftName?.contains(query, true) == true
                        || it.gift?.giftDescription?.contains(query, true) == true
            }
            campaignsAdapter.setData(campaigns)
        }
    }

    private fun showAllCampaigns() {
        campaignsAdapter.setData(campaigns)
    }

    fun onCampaignStatusChanged() {
        getCampaigns()
    }
}
