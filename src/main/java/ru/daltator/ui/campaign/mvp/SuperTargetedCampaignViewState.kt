/*
 * Sits between the presenter and the attached views. Each view method wraps its arguments in a
 * command and lets the command queue see it first. It then forwards the call to every attached
 * view and finally reports the command applied. With SkipStrategy the queue keeps nothing, so
 * calls made while no view is attached are lost rather than replayed.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.google.android.gms.maps.model.LatLng

class `SuperTargetedCampaignView$$State` : MvpViewState<SuperTargetedCampaignView>(), SuperTargetedCampaignView {

    override fun updateCenterMarker(position: LatLng, radius: Int) {
        val command = UpdateCenterMarkerCommand(position, radius)
        mViewCommands.beforeApply(command)
        // With no view attached, the method returns before afterApply, so the call reaches no
        // view.
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.updateCenterMarker(position, radius)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Rebuilds the marker call on a single view when the queue applies it. The string names the
     * command for the queue.
     */
    inner class UpdateCenterMarkerCommand constructor(val position: LatLng, val radius: Int) : ViewCommand<SuperTargetedCampaignView>("updateCenterMarker", SkipStrategy::class.java) {
        override fun apply(mvpView: SuperTargetedCampaignView) {
            mvpView.updateCenterMarker(position, radius)
        }
    }

    override fun moveCameraTo(latitude: Double, longitude: Double) {
        val command = MoveCameraToCommand(latitude, longitude)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.moveCameraTo(latitude, longitude)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same shape as the marker command, carrying the raw latitude and longitude.
     */
    inner class MoveCameraToCommand constructor(val latitude: Double, val longitude: Double) : ViewCommand<SuperTargetedCampaignView>("moveCameraTo", SkipStrategy::class.java) {
        override fun apply(mvpView: SuperTargetedCampaignView) {
            mvpView.moveCameraTo(latitude, longitude)
        }
    }

}
