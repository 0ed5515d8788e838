/*
 * Loads the current user's backpack gifts each time a view attaches and pushes them to the view
 * state. It also turns a chosen gift into navigation: it either hands the gift to a follow-up
 * screen in a Bundle, or resolves the gift's address to coordinates before opening the map. Each
 * request sends the user id and key from the settings manager. Failures go to
 * networkUtils.processError with a lambda that repeats the same call.
 */
package ru.daltator.ui.myGifts.mvp

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.model.Coordinate
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class MyGiftsViewPresenter(val router: ExtendedRouter) : BasePresenter<MyGiftsView>() {

    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var settingsManager: ClientSettingsManager


    /**
     * The three lateinit fields are filled only here. If the application or its component is null,
     * the safe calls skip injection, and the first use of apiService throws
     * UninitializedPropertyAccessException.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * Reloads the list on each attach, after super.attachView has connected the view.
     */
    override fun attachView(view: MyGiftsView) {
        super.attachView(view)
        getMyGifts()
    }

    /**
     * A null gift or a null userGiftKey stores a null string under qr_code_arg.
     */
    fun realizeGift(obj: GetMyGiftsResponse?) {
        router.navigateTo(Screens.GetGiftScreen(Bundle().apply {
            putString("qr_code_arg", obj?.userGiftKey)
        }))
    }

    fun sendGiftAsPresent(obj: GetMyGiftsResponse?) {
        router.navigateTo(Screens.GiveGiftsScreen(Bundle().apply {
            // A null gift puts a null value under "giftParam".
            putSerializable("giftParam", obj)
        }))
    }

    fun sendSocialGift(obj: GetMyGiftsResponse?) {
        router.navigateTo(Screens.SendSocialGiftScreen(Bundle().apply {
            putSerializable("giftParam", obj)
        }))
    }

    fun getMyGifts() {
        viewState.showProgress()
        // Progress is shown before subscribing and hidden first in both the success and the error
        // callback, so a failed load does not leave the indicator showing.
        val disposable = apiService.getBackpackGifts(settingsManager.currentUserId, settingsManager.currentUserKey)
            .compose(RxUtils.applySchedulers())
            .subscribe({ list: List<GetMyGiftsResponse> ->
                viewState.hideProgress()
                viewState.showActiveGiftsList(list)
            }, { e ->
                viewState.hideProgress()
                // on retry the gift list is requested again
                networkUtils.processError(e, null, router, router) { getMyGifts() }
            })
        unSubscribeOnDestroy(disposable)
    }

    fun getCoordinateByAddressAndNavigateToMap(gift: GiftQS) {
        val disposable = apiService.fetchCoordinatesFromAddress(
            settingsManager.currentUserId,
            settingsManager.currentUserKey,
            gift.location.giftAddress
        )
            .compose(RxUtils.applySchedulers())
            .doOnSubscribe { viewState.showLoading(true) }
            .doOnTerminate { viewState.showLoading(false) }
            .subscribe({ coordinate: Coordinate ->
                gift.location.giftLatitude = coordinate.lat ?: 0.0
                // The gift is written back even when no map opens. For example, lat 55.7 with lng
                // null leaves giftLongitude at 0.0 and the screen stays where it is.
                gift.location.giftLongitude = coordinate.lng ?: 0.0
                // only open the map when the address resolved to real coordinates
                if (coordinate.lng != null && coordinate.lng != 0.0 && coordinate.lat != null && coordinate.lat != 0.0) {
                    router.newRootScreen(Screens.MainMapScreen(Bundle().apply {
                        putSerializable("data", gift)
                    }))
                }
            }, { e ->
                networkUtils.processError(e, null, router, router) { getCoordinateByAddressAndNavigateToMap(gift) }
            })
        unSubscribeOnDestroy(disposable)
    }

    fun onRefreshRequested() {
        getMyGifts()
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onMyGiftsUpdateRequired() {
        getMyGifts()
    }


}
