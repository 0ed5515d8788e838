/*
 * Declares the two map calls its presenter sends: draw the centre marker with a radius, and move
 * the camera. With SkipStrategy, neither call is replayed to a view attached later.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.model.LatLng

@StateStrategyType(SkipStrategy::class)
interface SuperTargetedCampaignView : MvpView {

    fun updateCenterMarker(position: LatLng, radius: Int)

    fun moveCameraTo(latitude: Double, longitude: Double)
}
