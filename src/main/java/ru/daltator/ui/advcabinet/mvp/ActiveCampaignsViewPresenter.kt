/*
 * Drives the screen that lists an organisation's campaigns that are not finished. On each view
 * attach it gives the view the adapter and loads campaigns from the API. The loaded list is cached
 * in campaigns so that search can filter it locally without another request. Adapter row callbacks
 * only ask the view to show confirmation alerts; startCampaign and stopCampaign send the requests
 * and post a CampaignStatusChangedEvent on success. Field-level server errors from those calls end
 * up in onWrongData, which shows one router alert per field.
 */
package ru.daltator.ui.advcabinet.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.GiftStatus
import ru.daltator.core.model.Campaign
import ru.daltator.core.schemas.ErrorField
import ru.daltator.events.CampaignStatusChangedEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class ActiveCampaignsViewPresenter(private val router: ExtendedRouter) : BasePresenter<ActiveCampaignsView>(), WrongDataErrorHandler {

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var apiClient: ApiService

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var dateTimeHelper: DateTimeHelper
    
    /**
     * This runs before the campaigns and campaignsAdapter initializers below because it is
     * declared first. If the application or its component is null, injection is skipped silently
     * and the first use of any lateinit field throws.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * Holds the whole list from the last successful load and ignores any search. It is null until
     * that load completes, so a search before then hands null to the adapter.
     */
    private var campaigns: List<Campaign>? = null

    /**
     * Start and stop only ask the view for confirmation here; no request is sent until
     * startCampaign or stopCampaign is called.
     */
    private val campaignsAdapter = CampaignAdapter(object : CampaignAdapter.OnSelectListener {

        override fun onStartClicked(item: Campaign) {
            viewState.showStartCampaignAlert(item)
        }

        override fun onRestartClicked(item: Campaign) {
        }

        override fun onStopClicked(item: Campaign) {
            viewState.showStopCampaignAlert(item)
        }

        override fun onCreateCampaignClicked() {
            goCreateCampaign()
        }

        // Opens the summary screen in edit mode, passing the campaign as a Serializable under
        // "data".
        override fun onSettingsClicked(item: Campaign) {
            val data = Bundle()
            data.putBoolean("is_edit_campaign", true)
            data.putSerializable("data", item)
            router.navigateTo(Screens.CampaignSummaryScreen(data))
        }
    }, true)

    /**
     * Because this runs on every attach, each reattach sends a new network load.
     */
    override fun attachView(view: ActiveCampaignsView?) {
        super.attachView(view)
        viewState.setAdapter(campaignsAdapter)
        getCampaigns()
    }

    fun onBackPressed(){
        router.exit()
    }

    fun goCreateCampaign(){
        router.navigateTo(Screens.CampaignTypeScreen())
    }

    /**
     * The request result is flattened to single campaigns, FINISHED ones are dropped, and the rest
     * are collected back into a list. For example, three campaigns with one FINISHED yield a list
     * of two.
     */
    private fun getCampaigns() {
        viewState.showLoading(true)
        val organisationId = settingsManager.currentOrgId
        unSubscribeOnDestroy(
            apiClient.getOrgCampaigns(organisationId, settingsManager.currentOrgKey)
                .compose(RxUtils.applySchedulers())
                    .concatMapIterable { it }
                    // finished campaigns are not shown in the active list
                    .filter { GiftStatus.fromString(it.gift?.giftStatus) != GiftStatus.FINISHED }
                    .toList()
                .subscribe({
                    // Calling showAllCampaigns here replaces any active search result with the
                    // fresh full list.
                    campaigns = it
                    showAllCampaigns()
                    viewState.showNoCampaigns(it.isEmpty())
                    viewState.showLoading(false)
                }, { error: Throwable ->
                    viewState.showLoading(false)
                    // Unlike start and stop, no serverErrorHandler is passed here, and a retry
                    // repeats the whole load.
                    networkUtils.processError(
                        error,
                        noConnectionHandler = router,
                        commonErrorHandler = router,
                        onRetry = {
                            getCampaigns()
                        }
                    )
                })
        )
    }

    /**
     * A null campaign returns before the loading indicator is shown. On success this does not
     * reload the list itself, unlike stopCampaign.
     */
    fun startCampaign(campaign: Campaign?) {
        if (campaign == null) return
        viewState.showLoading(true)
        val organisationId = settingsManager.currentOrgId
        unSubscribeOnDestroy(
                apiClient.resumeCampaign(organisationId, settingsManager.currentOrgKey, campaign.gift?.giftID)
                        .compose(RxUtils.applySchedulers())
                        .subscribe({
                            viewState.showLoading(false)
                            viewState.showCampaignStartedSuccess()
                            EventBus.getDefault().post(CampaignStatusChangedEvent())

                        }, { error: Throwable ->
                            viewState.showLoading(false)
                            // Passing this as serverErrorHandler lets field validation errors
                            // reach onWrongData; retry resends the same campaign.
                            networkUtils.processError(
                                    error,
                                    serverErrorHandler = this,
                                    noConnectionHandler = router,
                                    commonErrorHandler = router,
                                    onRetry = {
                                        startCampaign(campaign)
                                    }
                            )
                        })
        )
    }

    fun stopCampaign(campaign: Campaign?) {
        if (campaign == null) return
        viewState.showLoading(true)
        val organisationId = settingsManager.currentOrgId
        unSubscribeOnDestroy(
            apiClient.stopCampaign(organisationId, settingsManager.currentOrgKey, campaign.gift?.giftID)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    viewState.showCampaignStoppedSuccess()
                    // Reloads so the stopped campaign drops out of or updates in the list.
                    getCampaigns()
                    EventBus.getDefault().post(CampaignStatusChangedEvent())

                }, { error: Throwable ->
                    viewState.showLoading(false)
                    networkUtils.processError(
                        error,
                        serverErrorHandler = this,
                        noConnectionHandler = router,
                        commonErrorHandler = router,
                        onRetry = {
                            stopCampaign(campaign)
                        }
                    )
                })
        )
    }

    /**
     * Matching is case-insensitive on name or description and uses only the cached list. For
     * example, "cof" matches a name of "Coffee". A whitespace-only query restores the full list.
     */
    fun searchCampaigns(query: String) {
        if (query.isBlank()){
            showAllCampaigns()
        } else {
            val filteredCampaigns = campaigns?.filter {
                it.gift?.giftName?.contains(query, true) == true
                        || it.gift?.giftDescription?.contains(query, true) == true
            }
            campaignsAdapter.setData(filteredCampaigns)
        }
    }

    private fun showAllCampaigns(){
        campaignsAdapter.setData(campaigns)
    }

    /**
     * Each error field produces its own alert, so three bad fields give three alerts in sequence.
     * Unknown field names get the generic message.
     */
    override fun onWrongData(errorFields: List<ErrorField>) {
        errorFields.forEach {
            when (it.field) {
                "name" -> {
                    showAlert(context.getString(R.string.campaign_name_error))
                }
                "gift" -> {
                    showAlert(context.getString(R.string.campaign_not_exist_error))
                }
                "dateStart" -> {
                    showAlert(context.getString(R.string.campaign_start_date_error))
                }
                "dateEnd" -> {
                    showAlert(context.getString(R.string.campaign_end_date_error))
                }
                "userEnd" -> {
                    showAlert(context.getString(R.string.campaign_user_end_error))
                }
                "locations" -> {
                    showAlert(context.getString(R.string.campaign_addresses_error))
                }
                "active" -> {
                    showAlert(context.getString(R.string.campaign_status_error))
                }
                "description" -> {
                    showAlert(context.getString(R.string.campaign_description_error))
                }
                else -> showAlert(context.getString(R.string.unknown_error))
            }
        }
    }

    /**
     * The action lambda is empty, so the button only dismisses the alert.
     */
    private fun showAlert(errorText: String) {
        router.showAlertWithAction(context.getString(R.string.error), errorText, context.getString(R.string.button_ok),
            drawable = R.drawable.sad_buble) { }
    }

    /**
     * Reloads the whole list from the server rather than patching the cached one.
     */
    fun onCampaignStatusChanged(){
        getCampaigns()
    }
}
