/*
 * Hands the presenter machinery the view state object for CampaignAddressesView.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies the command-recording view state used for CampaignAddressesView.
 */
class `CampaignAddressesViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Constructs a new state on every call and never returns a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CampaignAddressesView$$State`()
    }
}
