/*
 * Drives the screen where the user picks which of the organisation's addresses serve as cash-out
 * points for a campaign. On the first attach it loads the addresses, marks those already in the
 * campaign's address list, and passes the address-to-checked map to the shared adapter. From then
 * on the adapter holds the check marks. saveAndExit reads them back by index and writes the chosen
 * IDs into the campaign. It then returns to the campaign summary with the campaign as the result,
 * or simply goes back.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.model.Campaign
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.ui.campaign.adapters.CashOutPointsAdapter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class CashOutPointsViewPresenter(
        private val router: ExtendedRouter,
        arguments: Bundle?
) : BasePresenter<CashOutPointsView>() {

    /**
     * The adapter lives as long as the presenter, so every view that attaches gets the same
     * adapter with the same check marks.
     */
    private var adapter = CashOutPointsAdapter()
    private var backToCampaignSummary = false
    private var pointsRequested = false
    private val campaign: Campaign?

    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        // Null when the arguments or the "data" entry are missing or not a Campaign. In that case
        // no address starts checked and no selection is written back.
        campaign = arguments?.getSerializable("data") as? Campaign
        backToCampaignSummary = arguments?.getBoolean("from_campaign_summary", false) ?: false
    }

    fun onBackPressed() {
        // When the screen was opened from the summary, Back also saves, so it is blocked with the
        // same message when no point is checked.
        when(backToCampaignSummary) {
            true -> saveAndExit()
            false -> router.exit()
        }
    }

    override fun attachView(view: CashOutPointsView?) {
        super.attachView(view)
        // The list is fetched only on the first attach; later attaches reuse the adapter's state.
        viewState.setAdapter(adapter)
        if (!pointsRequested) {
            pointsRequested = true
            getCashOutPoints()
        }
    }

    private fun getCashOutPoints() {

        viewState.showLoading(true)

        unSubscribeOnDestroy(
                apiClient.getOrgAddresses(settingsManager.currentUserOrg?.userID, settingsManager.currentUserOrg?.userKey)
                        .compose(RxUtils.applySchedulers())
                        .concatMapIterable { it }
                        .map {
                            // Example: campaign addresses [3, 7] and fetched IDs 3 and 5 give 3 →
                            // true and 5 → false.
                            val checkedAddress = campaign?.addresses?.contains(it.addressID) ?: false
                            Pair(first = it, second = checkedAddress)
                        }
                        .toMap({ it.first }, { it.second })
                        .subscribe({
                            viewState.showLoading(false)
                            viewState.showContent(true)
                            adapter.setData(it)
                        }, {
                            viewState.showLoading(false)
                            // The lambda lets the error handler retry by running the whole request
                            // again, with the loading indicator shown again.
                            networkUtils.processError(it, null, router, router) { getCashOutPoints() }
                        })
        )
    }

    fun onContinueClicked() {
        saveAndExit()
    }

    private fun saveAndExit() {
        val checkStatuses = adapter.checkedStatuses

        // Returning here leaves the campaign's address list untouched when every point is
        // unchecked.
        if (!checkStatuses.contains(true)) {
            router.showSystemMessage(appContext.getString(R.string.pick_at_least_one_cash_point))
            return
        }

        val cashOutPoints = adapter.items
        val checkedAddresses = mutableListOf<Long>()

        // Items and statuses are paired by index, and an index with no status counts as unchecked.
        // Example: statuses [false, true] over items A, B keep only B's ID.
        cashOutPoints.forEachIndexed { index, address ->
            if (checkStatuses.getOrNull(index) == true) {
                address?.addressID?.let { checkedAddresses.add(it) }
            }
        }

        // This replaces the campaign's address list; it does not merge the new IDs into it.
        campaign?.addresses = checkedAddresses

        val bundle = Bundle().apply {
            putSerializable("data", campaign)
        }

        when (backToCampaignSummary) {
            true -> router.backToWithResult(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE, campaign, Screens.CampaignSummaryScreen())
            false -> router.exit()
        }
    }

    fun checkAllPoints(){
        adapter.checkAllPoints()
    }
}
