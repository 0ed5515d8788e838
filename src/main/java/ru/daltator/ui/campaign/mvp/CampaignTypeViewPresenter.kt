/*
 * Starts creating a campaign of a chosen gift type. Each public create method fetches the
 * organisation's address IDs, builds a Campaign whose Gift holds the type and three preset dates,
 * and routes to the next screen with that campaign in a Bundle. The loading indicator is turned on
 * before the request and turned off either on error or after navigation. Every method relies on
 * the init block having filled the injected fields.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import java.util.Calendar
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.Gift
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class CampaignTypeViewPresenter(private val router: ExtendedRouter) : BasePresenter<CampaignTypeView>() {

    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var dateTimeHelper: DateTimeHelper
    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        // If the application or its component is null, this call is skipped, and the first read of
        // any lateinit field above throws UninitializedPropertyAccessException.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun createCampaignForAll() {
        getOrgLocations(GiftType.SIMPLE)
    }

    fun createTargetedCampaign() {
        getOrgLocations(GiftType.TARGETED)
    }

    fun createSuperTargetedCampaign() {
        getOrgLocations(GiftType.SUPERTARGETED)
    }

    fun createPhoneAttachedCampaign() {
        getOrgLocations(GiftType.ATTACHED)
    }

    /**
     * All four create methods share this request; the gift type does not change it and is only
     * carried through to continueGampaignCreation and the retry.
     */
    private fun getOrgLocations(giftType: GiftType) {
        viewState.showLoading(true)
        // The server's list is flattened, entries with a null addressID are dropped, and the
        // remaining IDs are collected into one list. If every entry is dropped, creation still
        // proceeds with an empty list. A null current organisation sends a null user ID and key to
        // the API instead of stopping here.
        unSubscribeOnDestroy(
                apiClient.getOrgAddresses(settingsManager.currentUserOrg?.userID, settingsManager.currentUserOrg?.userKey)
                        .compose(RxUtils.applySchedulers())
                        .concatMapIterable { orgAddressItems -> orgAddressItems }
                        .filter { orgAddressItem -> orgAddressItem.addressID != null }
                        .map { orgAddressItem -> orgAddressItem.addressID!! }
                        .toList()
                        .subscribe(
                                { orgAddresses -> continueGampaignCreation(giftType, orgAddresses) },
                                { throwable ->
                                    viewState.showLoading(false)
                                    // The indicator is hidden first, then the error goes to
                                    // networkUtils with a lambda that reruns the whole request for
                                    // the same gift type.
                                    networkUtils.processError(throwable, null, router, router) {
                                        getOrgLocations(giftType)
                                    }
                                })
        )
    }

    /**
     * Assembles the campaign locally, without a further request, and passes it on to the next
     * screen.
     */
    private fun continueGampaignCreation(giftType: GiftType, orgAddresses: MutableList<Long>) {
        val campaign = Campaign()
        val gift = Gift()
        gift.giftType = giftType.value

        // Three separate calendars, each read from now. If called at 14:30:20, start is 14:35:20,
        // end is two months on at 23:59:20, and cash-out is three months on at 23:59:59.
        val giftTermStart = Calendar.getInstance()
        val giftTermEnd = Calendar.getInstance()
        val giftTermCashOut = Calendar.getInstance()
        giftTermStart.add(Calendar.MINUTE, 5)
        gift.giftDateMapStart = dateTimeHelper.getTime(giftTermStart.time, "dd-MM-yyyy HH:mm:ss", true)
        // The month is added before the clock fields are set, and Calendar clamps the day to the
        // target month's length. From 31 December, this date lands on the last day of February.
        giftTermEnd.add(Calendar.MONTH, 2)
        giftTermEnd.set(Calendar.HOUR_OF_DAY, 23)
        giftTermEnd.set(Calendar.MINUTE, 59)
        gift.giftDateMapEnd = dateTimeHelper.getTime(giftTermEnd.time, "dd-MM-yyyy HH:mm:ss", true)
        giftTermCashOut.add(Calendar.MONTH, 3)
        giftTermCashOut.set(Calendar.HOUR_OF_DAY, 23)
        giftTermCashOut.set(Calendar.MINUTE, 59)
        giftTermCashOut.set(Calendar.SECOND, 59)
        gift.giftDateUserEnd = dateTimeHelper.getTime(giftTermCashOut.time, "dd-MM-yyyy HH:mm:ss", true)
        campaign.gift = gift

        campaign.addresses = orgAddresses
        val data = Bundle()

        // The next screens must read the campaign back under the key "data"; putSerializable
        // requires Campaign to be Serializable.
        data.putSerializable("data", campaign)

        // SIMPLE and ATTACHED open the gift type screen, while TARGETED and SUPERTARGETED open the
        // targeted tabs screen; every branch passes the same bundle.
        when(giftType) {
            GiftType.SIMPLE -> {
                router.navigateTo(Screens.GiftTypeScreen(data))
            }
            GiftType.TARGETED -> {
                router.navigateTo(Screens.TargetedTabsScreen(data))
            }
            GiftType.ATTACHED -> {
                router.navigateTo(Screens.GiftTypeScreen(data))
            }
            GiftType.SUPERTARGETED -> {
                router.navigateTo(Screens.TargetedTabsScreen(data))
            }
        }
        viewState.showLoading(false)
    }
}
