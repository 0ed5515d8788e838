/*
 * Supplies the presenter's view state by returning a new TargetedCampaignView$$State on every
 * call.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TargetedCampaignViewPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `TargetedCampaignView$$State`()
    }
}
