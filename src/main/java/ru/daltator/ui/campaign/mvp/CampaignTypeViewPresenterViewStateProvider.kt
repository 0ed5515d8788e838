/*
 * Supplies the view state for CampaignTypeViewPresenter, returning a new CampaignTypeView$$State
 * on each call.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CampaignTypeViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CampaignTypeView$$State`()
    }
}
