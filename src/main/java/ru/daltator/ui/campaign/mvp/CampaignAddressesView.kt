/*
 * Declares the commands a presenter can send to the map screen: camera moves, the center marker
 * with or without a radius, markers per Location, the address list adapter, a gifts count,
 * coverage, a user marker and switching between phone-attached, regular and super-targeted modes.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.model.LatLng
import ru.daltator.core.model.Location
import ru.daltator.ui.campaign.adapters.AddressesAdapter

/**
 * SkipStrategy covers every method, so a call reaches only the views attached at that moment and
 * is never replayed to one that attaches later.
 */
@StateStrategyType(value = SkipStrategy::class)
interface CampaignAddressesView : MvpView {
    fun moveCameraTo(latitude: Double, longitude: Double, animated: Boolean)

    fun updateCenterMarker(position: LatLng)

    fun setAddressesAdapter(adapter: AddressesAdapter)

    fun updateDefaultGiftsCount(count: Long)

    fun addMarker(address: Location)

    fun removeMarker(address: Location)

    fun showPhoneAttachedCampaign()

    fun showRegularCampaign()

    fun showUserMaker(position: LatLng)

    fun showSuperTargetedCampaign(superTargetedRadius: Long)

    fun showCoverage(value: Int)

    /**
     * This overload also takes a radius, while the one-argument updateCenterMarker above passes
     * only a position.
     */
    fun updateCenterMarker(position: LatLng, radius: Long)
}
