/*
 * Supplies the Moxy view state for the presenter: each call returns a new
 * SuperTargetedCampaignView$$State, which relays the view calls.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SuperTargetedCampaignViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SuperTargetedCampaignView$$State`()
}
