package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its generated name
class `CampaignTermsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new state object; nothing is cached here.
     */
    public override fun getViewState(): MvpViewState<out MvpView?>? {
        return `CampaignTermsView$$State`()
    }
}
