/*
 * Drives the bonus-gift (super prize) screen. On attach it binds the list adapter, then runs one
 * chained request that fetches the user's points, stores them and loads the bonus gifts. Tapping a
 * list item only asks the view for a confirmation alert, while buyBonusGift does the purchase.
 * Request errors go to networkUtils.processError with a retry lambda. For purchases the presenter
 * also passes itself as handler, so the two overridden error callbacks can show alerts, with
 * selectedGiftPrice carrying the price between them.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.model.Gift
import ru.daltator.events.MyGiftsUpdateRequiredEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.errorHandlers.NotEnoughPointsErrorHandler
import ru.daltator.navigation.errorHandlers.UserAlreadyHaveThisGiftErrorHandler
import ru.daltator.ui.myGifts.adapters.SuperprizesAdapter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class SuperPrizeViewPresenter(val router: ExtendedRouter) : BasePresenter<SuperPrizeView>(),
        NotEnoughPointsErrorHandler, UserAlreadyHaveThisGiftErrorHandler {

    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * Holds the price of the last gift passed to buyBonusGift, for onNotEnoughPointsError to read;
     * it stays 0 until a purchase is attempted.
     */
    var selectedGiftPrice: Int = 0

    /**
     * A tap only shows the buy confirmation alert; nothing is bought until buyBonusGift runs.
     */
    private val adapter: SuperprizesAdapter = SuperprizesAdapter { viewState.showBuyGiftAlert(it) }

    init {
        // If application or its component is null, injection is skipped and the lateinit fields
        // throw on first access.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: SuperPrizeView?) {
        super.attachView(view)
        // Every attach sets the adapter again and reloads the points and gifts.
        viewState.setAdapter(adapter)
        getUserPointsAndBonusPrizes()
    }

    fun getUserPointsAndBonusPrizes() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiService.getUserPoints(settingsManager.currentUserId, settingsManager.currentUserKey)
                .flatMap { integer ->
                    // Store the fresh point balance, then load the bonus gifts
                    settingsManager.setCurrentUserPoints(integer)
                    return@flatMap apiService.getBonusGifts(settingsManager.currentUserId, settingsManager.currentUserKey)
                }
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    // The balance shown is read from infoUser rather than from the value just
                    // stored, and falls back to 0 when there is no user info.
                    viewState.setUserPointsCount(settingsManager.infoUser?.userPoints ?: 0)
                    adapter.setData(it)
                }, {
                    viewState.showLoading(false)
                    // With null as handler, no purchase-specific callbacks fire here; a retry
                    // repeats the whole points-then-gifts chain.
                    networkUtils.processError(it, null, router, router) { getUserPointsAndBonusPrizes() }
                }))
    }

    fun buyBonusGift(gift: Gift) {
        // Saved before the request so a not-enough-points error can report it; a missing price
        // becomes 0.
        selectedGiftPrice = gift.point?.toInt() ?: 0
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiService.buyBonusGift(settingsManager.currentUserId, settingsManager.currentUserKey, gift.giftID)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showLoading(false)
                    // Tells listeners of MyGiftsUpdateRequiredEvent that the owned gift list
                    // changed.
                    EventBus.getDefault().post(MyGiftsUpdateRequiredEvent())
                    viewState.showBuyGiftSuccessfulAlert()
                }, {
                    viewState.showLoading(false)
                    // Passing this lets the not-enough-points and already-owned errors reach the
                    // overrides below; a retry buys the same gift again.
                    networkUtils.processError(it, this, router, router) { buyBonusGift(gift) }
                }))
    }

    override fun onNotEnoughPointsError() {
        viewState.showNotEnoughPointsAlert(selectedGiftPrice)
    }

    override fun onUserAlreadyHaveThisGiftError() {
        viewState.showAlreadyHaveThisGiftAlert()
    }

    fun onMyGiftsUpdateRequiredEvent() {
        getUserPointsAndBonusPrizes()
    }

    fun onRefreshRequested() {
        getUserPointsAndBonusPrizes()
    }
}
