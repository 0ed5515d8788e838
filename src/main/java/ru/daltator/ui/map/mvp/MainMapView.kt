/*
 * Declares the calls the map presenter makes on its screen. All of them are marked SkipStrategy at
 * interface level, so Moxy's view state neither queues nor replays them.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.model.LatLng
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.ui.map.adapters.MapGiftsAdapter

/**
 * The interface-level annotation covers every method that lacks its own annotation. None here has
 * one, so each command in MainMapView$$State uses SkipStrategy.
 */
@StateStrategyType(SkipStrategy::class)
interface MainMapView : MvpView {

    fun showPersonalAccount()
    fun showBusinessAccount()

    /**
     * zoomValue defaults to 14.0f for callers that omit it. Implementations inherit this default
     * and cannot declare a different one.
     */
    fun moveCameraTo(userPosition: LocationEntity?, zoom: Boolean, zoomValue: Float = 14.0f)
    fun showGifts(itemsAdded: List<GiftQS>?)
    fun setAdapter(giftsAdapter: MapGiftsAdapter?)
    fun enableGiftsBottomSheet(show: Boolean)

    fun showGiftRoute(mapsUri: String?)
    fun setMyLocationEnabled()
    fun hideNoConnectionError()
    fun showNoConnectionError()
    fun showOrgOnModeration(message: String?)
    fun hideOrgOnModeration()

    fun showGiftInfoWindow(gift: GiftQS?)
    fun collapseBottomSheet()
    fun toggleBottomSheetState()
    fun showArNotSupported()

    fun setUnusedGiftCount(giftUnUsedCount: Int)
    fun setMapStyle()
    fun setCurrentChoiceAddressGiftMarker(position: LatLng?)
    fun removeNavigationMarker()

    fun showPopUpTutorial(layout: Int)
    fun hidePopUpTutorial()
    fun showNoGiftsNear()
    fun showDialogFillProfile()
}
