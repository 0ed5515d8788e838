/*
 * Drives the campaign summary screen, where a campaign can be reviewed, adjusted and then
 * submitted. The presenter holds one working Campaign, read from the "data" argument. The setup
 * methods pass that Campaign to editing screens and take back a replacement through a router
 * result listener. On continue, a new campaign is created through the request that matches its
 * gift type, or, in edit mode, only the changed gift fields are sent. Every request clears old
 * error marks, shows loading and, on failure, passes the presenter itself to
 * NetworkUtils.processError, which makes onWrongData and balanceNotEnough the callbacks it can
 * reach.
 */
package ru.daltator.ui.campaign.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.GiftStatus
import ru.daltator.core.enums.GiftType
import ru.daltator.core.model.Campaign
import ru.daltator.core.model.copy
import ru.daltator.core.schemas.ChangeGiftBody
import ru.daltator.core.schemas.CostRequestModel
import ru.daltator.core.schemas.ErrorField
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.BalanceNotEnoughErrorHandler
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper

/**
 * Moxy-style presenter: view commands go through viewState rather than a direct view reference, so
 * they are made by the same viewState calls whether or not a view is attached.
 */
@InjectViewState
class CampaignSummaryViewPresenter(
    val router: ExtendedRouter,
    arguments: Bundle?
) : BasePresenter<CampaignSummaryView>(), WrongDataErrorHandler, BalanceNotEnoughErrorHandler {

    /**
     * Working campaign that every screen and request reads. It is replaced whole when an editing
     * screen returns a Campaign through the result listener set in createAdvertBundle.
     */
    private var campaign: Campaign
    /**
     * Set only in edit mode. updateCampaign uses it as the baseline for deciding which gift fields
     * changed; outside edit mode it stays null.
     */
    private var originalCampaign: Campaign? = null
    /**
     * Read from the "is_edit_campaign" argument. It chooses between updating and creating in
     * onContinueClicked, changes the back and supertargeted styling, and is forwarded to every
     * editing screen.
     */
    private var isEditCampaign: Boolean = false

    /**
     * The injected fields below are lateinit and are filled only by the inject call in init. If
     * that call is skipped because application or its component is null, the first access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiClient: ApiService

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    /**
     * Handle of the latest price request, kept apart from the other subscriptions so that
     * getCampaignPrice can cancel the one before it.
     */
    private var costRequestDisposable: Disposable? = null

    init {
        // Injection has to run before anything else in the presenter, because attachView and every
        // request read these fields.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        // A missing bundle, a missing "data" key, or a value that is not a Campaign all end
        // construction with an exception. The presenter therefore never runs without a campaign.
        campaign = arguments?.getSerializable("data") as? Campaign
            ?: throw Exception("No Campaign entity created")

        // A null bundle or a missing key both count as "not editing".
        isEditCampaign = arguments?.getBoolean("is_edit_campaign") ?: false

        // originalCampaign is filled from campaign through the imported copy extension on a new
        // Campaign. It is later compared field by field against the working campaign.
        if (isEditCampaign) {
            originalCampaign = Campaign()
            originalCampaign!!.copy(campaign)
        }
    }

    /**
     * Fills every summary label from the working campaign each time a view attaches, then starts a
     * price request. Gift type and edit mode select one styling variant, and an unknown or null
     * type keeps the default styling.
     */
    override fun attachView(view: CampaignSummaryView?) {
        super.attachView(view)
        viewState.updateGiftName(campaign.gift?.giftName ?: "")
        // Both range ends are turned from the server format "dd-MM-yyyy HH:mm:ss" into "dd.MM.yyyy
        // HH:mm" before being put into the date range string.
        viewState.updateTermsLabel(
            context.getString(
                R.string.date_range_mask,
                dateTimeHelper.convertTime(
                    campaign.gift?.giftDateMapStart,
                    "dd-MM-yyyy HH:mm:ss",
                    "dd.MM.yyyy HH:mm",
                    true
                ),
                dateTimeHelper.convertTime(
                    campaign.gift?.giftDateMapEnd,
                    "dd-MM-yyyy HH:mm:ss",
                    "dd.MM.yyyy HH:mm",
                    true
                )
            )
        )

        // The location count both picks the plural form and fills the number, and it is 0 when
        // locations is null.
        viewState.updateAddressesLabel(
            context.resources.getQuantityString(
                R.plurals.plurals_addresses_set,
                campaign.locations?.size ?: 0,
                campaign.locations?.size ?: 0
            )
        )

        // The total is the sum of giftCount over all locations. For example, locations holding 3
        // and 5 give 8, so the plural form for 8 is used. With no locations the total is 0L.
        val count = campaign.locations?.map { it.giftCount }?.sum() ?: 0L

        viewState.updateGiftsCountLabel(
            context.resources.getQuantityString(
                R.plurals.plurals_gifts_count,
                count.toInt(),
                count
            )
        )

        viewState.showGiftImage(Const.getImageUrl(campaign.gift?.giftImageArID))

        // The price is not part of the campaign model, so it is fetched from the server on every
        // attach.
        getCampaignPrice()

        viewState.showEditMode(isEditCampaign)

        // ATTACHED shows the adjustable gift counter. SUPERTARGETED shows the counter only when
        // creating; in edit mode it uses its edit styling without the counter. Both supertargeted
        // branches also show the pickup deadline.
        when(GiftType.fromValue(campaign.gift?.giftType)) {
            GiftType.ATTACHED -> {
                viewState.showAttachedCampaignStyle()
                viewState.showGiftCount(campaign.totalCount)
            }
            GiftType.SIMPLE,
            GiftType.TARGETED -> viewState.showNormalCampaignStyle()
            GiftType.SUPERTARGETED -> {
                if (!isEditCampaign) {
                    viewState.showSupertargetedCampaignStyle()
                    viewState.showGiftCount(campaign.totalCount)
                }
                else {
                    viewState.showSupertargetedCampaignStyleEdit()
                }
                viewState.showPickupBeforeDate(
                    dateTimeHelper.convertTime(
                        campaign.gift?.giftDateUserEnd,
                        "dd-MM-yyyy HH:mm:ss",
                        "dd.MM.yyyy HH:mm",
                        true
                    )
                )
            }
            else -> {}
        }

        viewState.showContent(true)
    }

    /**
     * Only edit mode leaves the screen here. Outside edit mode this method does nothing.
     */
    fun onBackPressed() {
        if (isEditCampaign) {
            router.exit()
        }
    }

    /**
     * Each setup method builds its bundle through createAdvertBundle, which also registers the
     * listener that brings the edited campaign back.
     */
    fun setupGiftName() {
        router.navigateTo(Screens.GiftDescriptionScreen(createAdvertBundle()))
    }

    fun setupCashOutPoints() {
        router.navigateTo(Screens.CashOutPointsScreen(createAdvertBundle()))
    }

    fun setupGiftAddresses() {
        router.navigateTo(Screens.CampaignAddressesScreen(createAdvertBundle()))
    }

    /**
     * Like setupGiftAddresses, this opens the addresses screen, where the per-location giftCount
     * values live.
     */
    fun setupGiftCount() {
        router.navigateTo(Screens.CampaignAddressesScreen(createAdvertBundle()))
    }

    fun setupGiftTerms() {
        router.navigateTo(Screens.CampaignTermsScreen(createAdvertBundle()))
    }

    fun setupGiftType() {
        router.navigateTo(Screens.GiftTypeScreen(createAdvertBundle()))
    }

    /**
     * An edited campaign whose gift is not FINISHED is updated in place. A finished gift opened
     * for editing falls through and is submitted as a new campaign.
     */
    fun onContinueClicked() {
        if (isEditCampaign && campaign.gift?.getGiftStatusEnum() != GiftStatus.FINISHED) {
            updateCampaign()
            return
        }

        // Clearing the id makes the create request carry no existing gift id.
        campaign.gift?.giftID = null

        when(campaign.gift?.getGiftTypeEnum()) {
            GiftType.SIMPLE -> createSimpleCampaign()
            GiftType.TARGETED -> createTargetedCampaign()
            GiftType.SUPERTARGETED -> createSuperTargetedCampaign()
            GiftType.ATTACHED -> createLockedCampaign()
            else -> {}
        }
    }

    /**
     * Addresses and locations are always sent in full in the body. Only the gift fields are sent
     * as a diff against originalCampaign. On success the router goes back to the advert cabinet.
     */
    fun updateCampaign() {
        val body = ChangeGiftBody()
        body.addresses = campaign.addresses
        body.locations = campaign.locations

        // Error marks left by an earlier onWrongData are cleared before the new attempt, so only
        // errors from this response stay visible.
        viewState.hideAllErrors()
        viewState.hideCampaignError()
        viewState.showLoading(true)
        val orgId = settingsManager.currentOrgId
        val orgKey = settingsManager.currentOrgKey

        // Only the gift fields that differ from the original campaign are sent, unchanged ones go as null
        unSubscribeOnDestroy(apiClient.updateGift(
            orgId,
            orgKey,
            campaign.gift?.giftID,
            if(originalCampaign?.gift?.giftName == campaign.gift?.giftName) null else campaign.gift?.giftName,
            if(originalCampaign?.gift?.giftDescription == campaign.gift?.giftDescription) null else campaign.gift?.giftDescription,
            if(originalCampaign?.gift?.giftDateMapStart == campaign.gift?.giftDateMapStart) null else campaign.gift?.giftDateMapStart,
            if(originalCampaign?.gift?.giftDateMapEnd == campaign.gift?.giftDateMapEnd) null else campaign.gift?.giftDateMapEnd,
            if(originalCampaign?.gift?.giftDateUserEnd == campaign.gift?.giftDateUserEnd) null else campaign.gift?.giftDateUserEnd,
            body
        )
            .compose(RxUtils.applySchedulers())
            .subscribe({
                viewState.showLoading(false)
                router.backTo(Screens.AdvertCabinetScreen())
            }, { error ->
                viewState.showLoading(false)

                // The presenter is passed as the wrong-data and balance handler, and the router is
                // passed for both router parameters. The lambda calls updateCampaign again, with
                // the same campaign.
                networkUtils.processError(
                    error,
                    this,
                    router,
                    router
                ) { updateCampaign() }
            }))
    }

    /**
     * Sends the whole working campaign as a simple campaign. It uses the same loading, success and
     * error pattern as updateCampaign, and the error lambda calls this method again.
     */
    fun createSimpleCampaign() {
            viewState.hideAllErrors()
            viewState.hideCampaignError()
            viewState.showLoading(true)
            val orgId = settingsManager.currentOrgId
            val orgKey = settingsManager.currentOrgKey

            unSubscribeOnDestroy(apiClient.createSimpleCampaign(
                campaign,
                orgId,
                orgKey
            )
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    router.backTo(Screens.AdvertCabinetScreen())
                }, { error ->
                    viewState.showLoading(false)

                    networkUtils.processError(
                        error,
                        this,
                        router,
                        router
                    ) { createSimpleCampaign() }
                }))
    }

    /**
     * Same flow as createSimpleCampaign, through the targeted create request.
     */
    fun createTargetedCampaign() {
            viewState.hideAllErrors()
            viewState.hideCampaignError()
            viewState.showLoading(true)
            val orgId = settingsManager.currentOrgId
            val orgKey = settingsManager.currentOrgKey

            unSubscribeOnDestroy(apiClient.createTargetedCampaign(
                campaign,
                orgId,
                orgKey
            )
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    router.backTo(Screens.AdvertCabinetScreen())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(
                        error,
                        this,
                        router,
                        router
                    ) { createTargetedCampaign() }
                }))
    }

    /**
     * Same flow as createSimpleCampaign, through the supertargeted create request.
     */
    fun createSuperTargetedCampaign() {
            viewState.hideAllErrors()
            viewState.hideCampaignError()
            viewState.showLoading(true)
            val orgId = settingsManager.currentOrgId
            val orgKey = settingsManager.currentOrgKey

            unSubscribeOnDestroy(apiClient.createSuperTargetedCampaign(
                campaign,
                orgId,
                orgKey
            )
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    router.backTo(Screens.AdvertCabinetScreen())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(
                        error,
                        this,
                        router,
                        router
                    ) { createSuperTargetedCampaign() }
                }))
    }

    /**
     * Used for the ATTACHED gift type. Same flow as createSimpleCampaign, through the locked
     * create request.
     */
    fun createLockedCampaign() {
            viewState.hideAllErrors()
            viewState.hideCampaignError()
            viewState.showLoading(true)
            val orgId = settingsManager.currentOrgId
            val orgKey = settingsManager.currentOrgKey

            unSubscribeOnDestroy(apiClient.createLockedCampaign(campaign, orgId, orgKey)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    router.backTo(Screens.AdvertCabinetScreen())
                }, { error ->
                    viewState.showLoading(false)
                    networkUtils.processError(
                        error,
                        this,
                        router,
                        router
                    ) { createLockedCampaign() }
                }))
    }

    /**
     * Building the bundle also registers the result listener as a side effect, so it must be
     * called before navigating to an editing screen. Each call registers the listener again under
     * the same code.
     */
    private fun createAdvertBundle() =
        Bundle().apply {
            putSerializable("data", campaign)
            putBoolean("from_campaign_summary", true)
            putBoolean("is_edit_campaign", isEditCampaign)

            // The listener removes itself on its first result, so each navigation gets one result
            // at most.
            router.setResultListener(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE) { data ->
                router.removeResultListener(Const.BACK_TO_CAMPAIGN_SUMMARY_CODE)

                // A result that is not a Campaign, for example null, leaves the working campaign
                // as it was.
                if (data is Campaign) {
                    campaign = data
                }
            }
        }

    /**
     * Sends addresses, gift and locations in a CostRequestModel and shows the returned price.
     */
    fun getCampaignPrice() {
        // Cancelling the previous request stops an older response from overwriting a newer price
        // after quick counter changes. On the first call the field is null and nothing is
        // disposed.
        costRequestDisposable?.dispose()
        val costRequestModel = CostRequestModel().apply {
            this.addresses = campaign.addresses
            this.gift = campaign.gift
            this.locations = campaign.locations
        }

        val orgId = settingsManager.currentOrgId
        val orgKey = settingsManager.currentOrgKey

        val disposable = apiClient.getGiftsPrices(
            orgId,
            orgKey,
            costRequestModel
        )
            .compose(RxUtils.applySchedulers())
            .subscribe({ price ->
                viewState.updateCampaignPrice(
                    context.resources.getQuantityString(
                        R.plurals.plurals_campaign_price_rubles,
                        price.toInt(),
                        TextHelper.formatDoubleOneDecimal(price)
                    )
                )
            }, { error ->
                networkUtils.processError(
                    error,
                    this,
                    router,
                    router
                ) { getCampaignPrice() }
            })
        // The handle is stored so the next call can cancel it. It is also registered with
        // unSubscribeOnDestroy like the other requests.
        costRequestDisposable = disposable
        unSubscribeOnDestroy(disposable)
    }

    /**
     * Goes back to the advert cabinet without sending anything.
     */
    fun onCancelClicked() {
        router.backTo(Screens.AdvertCabinetScreen())
    }

    /**
     * Turns server field errors into field highlights and one message, with one line per error. A
     * server message that matches a known text, ignoring case, gets its own message; any other
     * message for that field gets a general one. For example, errors on "name" and on "addresses"
     * with "Must be at least one address" give the name error line, a newline, then the
     * pick-at-least-one-address line.
     */
    override fun onWrongData(errorFields: List<ErrorField>) {
        val errorBuilder = StringBuilder()

        errorFields.forEach { errorField ->
            when (errorField.field) {
                "name" -> {
                    viewState.showGiftNameError(true)
                    errorBuilder.appendNewLineIfNotEmpty()
                        .append(context.getString(R.string.campaign_name_error))
                }
                "description" -> {
                    // A description error highlights the same gift name field as a name error, but
                    // has its own message.
                    viewState.showGiftNameError(true)
                    errorBuilder.appendNewLineIfNotEmpty()
                        .append(context.getString(R.string.campaign_description_error))
                }
                "dateEnd", "giftDateMapEnd" -> {
                    viewState.showTermsError(true)
                    // Server field names in both short and "giftDate..." forms map to the terms
                    // highlight. They differ only in the text added.
                    when {
                        errorField.value.equals(
                            "You cannot set date end lower when today",
                            ignoreCase = true
                        ) -> {
                            errorBuilder.appendNewLineIfNotEmpty()
                                .append(context.getString(R.string.end_date_earlier_than_today_error))
                        }
                        else -> errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_end_date_error))
                    }
                }
                "dateStart", "giftDateMapStart" -> {
                    viewState.showTermsError(true)
                    when {
                        errorField.value.equals(
                            "You cannot set date start lower when today",
                            ignoreCase = true
                        ) -> {
                            errorBuilder.appendNewLineIfNotEmpty()
                                .append(context.getString(R.string.start_date_earlier_than_today_error))
                        }
                        else -> errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_start_date_error))
                    }
                }
                "userEnd", "giftDateUserEnd" -> {
                    viewState.showTermsError(true)
                    errorBuilder.appendNewLineIfNotEmpty()
                        .append(context.getString(R.string.campaign_user_end_error))
                }
                "gift" -> errorBuilder.appendNewLineIfNotEmpty()
                    .append(context.getString(R.string.campaign_not_exist_error))
                "active" -> when {
                    errorField.value.equals(
                        "You cannot set param of active in true. Gift on checking",
                        ignoreCase = true
                    ) -> {
                        errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.gift_on_moderation))
                    }
                    else -> errorBuilder.appendNewLineIfNotEmpty()
                        .append(context.getString(R.string.campaign_status_error))
                }
                "location_gift_count" -> when {
                    // This field has no highlight. The three known server texts each choose a
                    // message, and anything else falls back to the location count message.
                    errorField.value.equals(
                        "You cannot reduce the gift number than the collected gift number in a location",
                        ignoreCase = true
                    ) -> {
                        errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_error_check_count_on_locations))
                    }
                    errorField.value.equals(
                        "Org does not have enough balance to add new gift",
                        ignoreCase = true
                    ) -> {
                        errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_balance))
                    }
                    errorField.value.equals(
                        "You cannot remove location where gift has been collected",
                        ignoreCase = true
                    ) -> {
                        errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_error_cant_remove))
                    }
                    else -> errorBuilder.appendNewLineIfNotEmpty()
                        .append(context.getString(R.string.campaign_error_check_count_on_locations))
                }
                "addresses" -> {
                    viewState.showCashOutPointsError(true)
                    when {
                        errorField.value.equals(
                            "Must be at least one address",
                            ignoreCase = true
                        ) -> {
                            errorBuilder.appendNewLineIfNotEmpty()
                                .append(context.getString(R.string.pick_at_least_one_address))
                        }
                        else -> errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_addresses_error))
                    }
                }
                "locations" -> {
                    viewState.showAddressesError(true)
                    when {
                        errorField.value.equals(
                            "Must be at least one location",
                            ignoreCase = true
                        ) -> {
                            errorBuilder.appendNewLineIfNotEmpty()
                                .append(context.getString(R.string.pick_at_least_one_address))
                        }
                        else -> errorBuilder.appendNewLineIfNotEmpty()
                            .append(context.getString(R.string.campaign_addresses_error))
                    }
                }
                else -> errorBuilder.appendNewLineIfNotEmpty()
                    .append(context.getString(R.string.unknown_error))
            }
        }

        // Every field, known or not, adds a line, so the builder is empty only when errorFields is
        // empty.
        if (errorBuilder.isNotEmpty()) {
            viewState.showCampaignError(errorBuilder.toString())
        }
    }

    /**
     * The builder is empty at this point, so no separator is added and the message is only the
     * balance text.
     */
    override fun balanceNotEnough() {
        val errorBuilder = StringBuilder()
        errorBuilder.appendNewLineIfNotEmpty().append(context.getString(R.string.campaign_balance))

        viewState.showCampaignError(errorBuilder.toString())
    }

    /**
     * Adds "\n" only between messages, so the joined text never starts with a newline.
     */
    private fun StringBuilder.appendNewLineIfNotEmpty(): StringBuilder {
        return append(if (length > 0) "\n" else "")
    }

    /**
     * Lowers the counter by one, down to a floor of 1. The new value is stored only in the first
     * location's giftCount. For example, 5 becomes 4, and 1 stays 1 but is still shown and
     * re-priced.
     */
    fun removeGiftCount() {
        var count = campaign.totalCount

        if (count > 1) {
            count--
            campaign.locations?.getOrNull(0)?.giftCount = count
        }

        viewState.showGiftCount(count)
        getCampaignPrice()
    }

    /**
     * Raises the counter by one, up to 9999, and stores it in the first location only. At 9999 the
     * value stays the same and is still shown and re-priced.
     */
    fun addGiftCount() {
        var count = campaign.totalCount

        if (count < 9999) {
            count++
            campaign.locations?.getOrNull(0)?.giftCount = count
        }

        viewState.showGiftCount(count)
        getCampaignPrice()
    }

    fun addManyGifts() {
        // Adds 100, capped at 9999. For example, 9950 becomes 9999, and 40 becomes 140.
        val count = Math.min(campaign.totalCount + 100, 9999)
        campaign.locations?.getOrNull(0)?.giftCount = count.toLong()
        viewState.showGiftCount(count.toLong())
        getCampaignPrice()
    }

    fun removeManyGifts() {
        // Subtracts 100, clamped at 1. For example, 60 becomes 1. Like removeGiftCount, this never
        // goes below 1.
        var count = campaign.totalCount - 100
        count = if (count > 1) count else 1
        campaign.locations?.getOrNull(0)?.giftCount = count.toLong()
        viewState.showGiftCount(count.toLong())
        // getCampaignPrice cancels any price request still running, so repeated taps end with the
        // price for the last count.
        getCampaignPrice()
    }
}
