/*
 * Implements MainMapView for the map presenter by turning each call into a ViewCommand and
 * forwarding it to every view in mViews. Every command here uses SkipStrategy, so mViewCommands
 * never keeps one. A call made while no view is attached is simply dropped. A view that attaches
 * later gets no replay of camera moves, gift lists, error banners or bottom-sheet changes. Each
 * override follows the same order, beforeApply, view check, dispatch to views, afterApply, and
 * each inner command only repeats its call in apply.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.gms.maps.model.LatLng
import ru.daltator.core.settingsModels.LocationEntity
import ru.daltator.ui.map.adapters.GiftQS
import ru.daltator.ui.map.adapters.MapGiftsAdapter

/**
 * The presenter holds this object as its view. Real views are attached and detached through
 * MvpViewState, which fills mViews.
 */
class `MainMapView$$State` : MvpViewState<MainMapView>(), MainMapView {

    /**
     * If this is called while detached the request is lost, so the presenter has to call again
     * once a view is back.
     */
    override fun showPersonalAccount() {
        val command: ViewCommand<MainMapView> = ShowPersonalAccountCommand()
        // beforeApply runs first so the strategy can act even with no view attached. SkipStrategy
        // adds nothing to the queue.
        mViewCommands.beforeApply(command)
        // hasNotView is true when no view is attached. Skipping afterApply here does no harm
        // because nothing was queued.
        if (hasNotView()) {
            return
        }
        // Attached views get the call directly. The command object is not applied on this path.
        for (view in mViews) {
            view.showPersonalAccount()
        }
        // afterApply lets the strategy clean up after dispatch. With SkipStrategy the queue stays
        // empty either way.
        mViewCommands.afterApply(command)
    }

    /**
     * apply would serve when the queue replays a command. Because SkipStrategy never stores this
     * one, that path is not taken for it.
     */
    inner class ShowPersonalAccountCommand internal constructor() :
        ViewCommand<MainMapView>("showPersonalAccount", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showPersonalAccount()
        }
    }

    override fun showBusinessAccount() {
        val command: ViewCommand<MainMapView> = ShowBusinessAccountCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showBusinessAccount()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowBusinessAccountCommand internal constructor() :
        ViewCommand<MainMapView>("showBusinessAccount", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showBusinessAccount()
        }
    }

    /**
     * zoomValue is either the caller's value or the interface default of 14.0f. An override cannot
     * declare its own default, so the value arrives here already resolved.
     */
    override fun moveCameraTo(userPosition: LocationEntity?, zoom: Boolean, zoomValue: Float) {
        // The command captures position, zoom flag and zoom value together, so apply repeats
        // exactly the same camera move.
        val command: ViewCommand<MainMapView> = MoveCameraToCommand(userPosition, zoom, zoomValue)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.moveCameraTo(userPosition, zoom, zoomValue)
        }
        mViewCommands.afterApply(command)
    }

    inner class MoveCameraToCommand internal constructor(
        val userPosition: LocationEntity?,
        val zoom: Boolean,
        val zoomValue: Float
    ) :
        ViewCommand<MainMapView>("moveCameraTo", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.moveCameraTo(userPosition, zoom, zoomValue)
        }
    }

    /**
     * The list goes to views as given, including null. A view attaching later sees none of these
     * gifts unless the presenter sends them again.
     */
    override fun showGifts(itemsAdded: List<GiftQS>?) {
        val command: ViewCommand<MainMapView> = ShowGiftsCommand(itemsAdded)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showGifts(itemsAdded)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowGiftsCommand internal constructor(val itemsAdded: List<GiftQS>?) :
        ViewCommand<MainMapView>("showGifts", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showGifts(itemsAdded)
        }
    }

    /**
     * The adapter is not remembered, so a view attached after this call has no adapter until
     * setAdapter is called again.
     */
    override fun setAdapter(giftsAdapter: MapGiftsAdapter?) {
        val command: ViewCommand<MainMapView> = SetAdapterCommand(giftsAdapter)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setAdapter(giftsAdapter)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetAdapterCommand internal constructor(val giftsAdapter: MapGiftsAdapter?) :
        ViewCommand<MainMapView>("setAdapter", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.setAdapter(giftsAdapter)
        }
    }

    /**
     * The flag is forwarded unchanged. With no view attached the change is lost rather than
     * applied when a view attaches.
     */
    override fun enableGiftsBottomSheet(show: Boolean) {
        val command: ViewCommand<MainMapView> = EnableGiftsBottomSheetCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.enableGiftsBottomSheet(show)
        }
        mViewCommands.afterApply(command)
    }

    inner class EnableGiftsBottomSheetCommand internal constructor(val show: Boolean) :
        ViewCommand<MainMapView>("enableGiftsBottomSheet", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.enableGiftsBottomSheet(show)
        }
    }

    /**
     * mapsUri may be null and is passed through with no check here.
     */
    override fun showGiftRoute(mapsUri: String?) {
        val command: ViewCommand<MainMapView> = ShowGiftRouteCommand(mapsUri)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showGiftRoute(mapsUri)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowGiftRouteCommand internal constructor(val mapsUri: String?) :
        ViewCommand<MainMapView>("showGiftRoute", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showGiftRoute(mapsUri)
        }
    }

    override fun setMyLocationEnabled() {
        val command: ViewCommand<MainMapView> = SetMyLocationEnabledCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setMyLocationEnabled()
        }
        mViewCommands.afterApply(command)
    }

    inner class SetMyLocationEnabledCommand internal constructor() :
        ViewCommand<MainMapView>("setMyLocationEnabled", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.setMyLocationEnabled()
        }
    }

    /**
     * Hide and show of the connection error are separate, unqueued commands. A view attaching
     * between them does not learn the last state the presenter set.
     */
    override fun hideNoConnectionError() {
        val command: ViewCommand<MainMapView> = HideNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideNoConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideNoConnectionErrorCommand internal constructor() :
        ViewCommand<MainMapView>("hideNoConnectionError", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.hideNoConnectionError()
        }
    }

    /**
     * If this runs while detached and hideNoConnectionError never follows, a view attaching later
     * still shows no error, because nothing was kept.
     */
    override fun showNoConnectionError() {
        val command: ViewCommand<MainMapView> = ShowNoConnectionErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNoConnectionError()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowNoConnectionErrorCommand internal constructor() :
        ViewCommand<MainMapView>("showNoConnectionError", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showNoConnectionError()
        }
    }

    /**
     * The message may be null and is forwarded as is. Like the error banner, the moderation state
     * is not restored for views that attach later.
     */
    override fun showOrgOnModeration(message: String?) {
        val command: ViewCommand<MainMapView> = ShowOrgOnModerationCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showOrgOnModeration(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowOrgOnModerationCommand internal constructor(val message: String?) :
        ViewCommand<MainMapView>("showOrgOnModeration", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showOrgOnModeration(message)
        }
    }

    override fun hideOrgOnModeration() {
        val command: ViewCommand<MainMapView> = HideOrgOnModerationCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideOrgOnModeration()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideOrgOnModerationCommand internal constructor() :
        ViewCommand<MainMapView>("hideOrgOnModeration", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.hideOrgOnModeration()
        }
    }

    /**
     * gift may be null and is passed through. The info window request is dropped if no view is
     * attached at call time.
     */
    override fun showGiftInfoWindow(gift: GiftQS?) {
        val command: ViewCommand<MainMapView> = ShowGiftInfoWindowCommand(gift)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showGiftInfoWindow(gift)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowGiftInfoWindowCommand internal constructor(val gift: GiftQS?) :
        ViewCommand<MainMapView>("showGiftInfoWindow", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showGiftInfoWindow(gift)
        }
    }

    override fun collapseBottomSheet() {
        val command: ViewCommand<MainMapView> = CollapseBottomSheetCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.collapseBottomSheet()
        }
        mViewCommands.afterApply(command)
    }

    inner class CollapseBottomSheetCommand internal constructor() :
        ViewCommand<MainMapView>("collapseBottomSheet", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.collapseBottomSheet()
        }
    }

    /**
     * A toggle depends on the view's current state, so it is applied once per view attached at
     * call time and never again later, which keeps it from flipping twice.
     */
    override fun toggleBottomSheetState() {
        val command: ViewCommand<MainMapView> = ToggleBottomSheetStateCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.toggleBottomSheetState()
        }
        mViewCommands.afterApply(command)
    }

    inner class ToggleBottomSheetStateCommand internal constructor() :
        ViewCommand<MainMapView>("toggleBottomSheetState", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.toggleBottomSheetState()
        }
    }

    override fun showArNotSupported() {
        val command: ViewCommand<MainMapView> = ShowArNotSupportedCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showArNotSupported()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowArNotSupportedCommand internal constructor() :
        ViewCommand<MainMapView>("showArNotSupported", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showArNotSupported()
        }
    }

    /**
     * The count is forwarded as given. Zero or negative values are not filtered here.
     */
    override fun setUnusedGiftCount(giftUnUsedCount: Int) {
        val command: ViewCommand<MainMapView> = SetUnusedGiftCountCommand(giftUnUsedCount)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setUnusedGiftCount(giftUnUsedCount)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetUnusedGiftCountCommand internal constructor(val giftUnUsedCount: Int) :
        ViewCommand<MainMapView>("setUnusedGiftCount", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.setUnusedGiftCount(giftUnUsedCount)
        }
    }

    override fun setMapStyle() {
        val command: ViewCommand<MainMapView> = SetMapStyleCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setMapStyle()
        }
        mViewCommands.afterApply(command)
    }

    inner class SetMapStyleCommand internal constructor() :
        ViewCommand<MainMapView>("setMapStyle", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.setMapStyle()
        }
    }

    /**
     * position may be null and is forwarded unchanged to each attached view.
     */
    override fun setCurrentChoiceAddressGiftMarker(position: LatLng?) {
        val command: ViewCommand<MainMapView> = SetCurrentChoiceAddressGiftMarkerCommand(position)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setCurrentChoiceAddressGiftMarker(position)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetCurrentChoiceAddressGiftMarkerCommand internal constructor(val position: LatLng?) :
        ViewCommand<MainMapView>("setCurrentChoiceAddressGiftMarker", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.setCurrentChoiceAddressGiftMarker(position)
        }
    }

    /**
     * Removal requested while detached is lost, so a marker set before detaching is not removed by
     * this call.
     */
    override fun removeNavigationMarker() {
        val command: ViewCommand<MainMapView> = RemoveNavigationMarkerCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.removeNavigationMarker()
        }
        mViewCommands.afterApply(command)
    }

    inner class RemoveNavigationMarkerCommand internal constructor() :
        ViewCommand<MainMapView>("removeNavigationMarker", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.removeNavigationMarker()
        }
    }

    /**
     * The layout value is passed straight through. If the matching hidePopUpTutorial arrives while
     * detached it is dropped as well.
     */
    override fun showPopUpTutorial(layout: Int) {
        val command: ViewCommand<MainMapView> = ShowPopUpTutorialCommand(layout)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPopUpTutorial(layout)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowPopUpTutorialCommand internal constructor(val layout: Int) :
        ViewCommand<MainMapView>("showPopUpTutorial", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showPopUpTutorial(layout)
        }
    }

    override fun hidePopUpTutorial() {
        val command: ViewCommand<MainMapView> = HidePopUpTutorialCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hidePopUpTutorial()
        }
        mViewCommands.afterApply(command)
    }

    inner class HidePopUpTutorialCommand internal constructor() :
        ViewCommand<MainMapView>("hidePopUpTutorial", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.hidePopUpTutorial()
        }
    }

    override fun showNoGiftsNear() {
        val command: ViewCommand<MainMapView> = ShowNoGiftsNearCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNoGiftsNear()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowNoGiftsNearCommand internal constructor() :
        ViewCommand<MainMapView>("showNoGiftsNear", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showNoGiftsNear()
        }
    }

    /**
     * A dialog requested while no view is attached is never shown later, unlike the ban dialog of
     * GiftReceiveView, which uses OneExecutionStateStrategy.
     */
    override fun showDialogFillProfile() {
        val command: ViewCommand<MainMapView> = ShowDialogFillProfileCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showDialogFillProfile()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowDialogFillProfileCommand internal constructor() :
        ViewCommand<MainMapView>("showDialogFillProfile", SkipStrategy::class.java) {
        override fun apply(viewInterface: MainMapView) {
            viewInterface.showDialogFillProfile()
        }
    }
}
