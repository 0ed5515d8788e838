/*
 * Supplies the state for the finished-campaigns screen by returning a new
 * FinishedCampaignsView$$State on each getViewState call.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FinishedCampaignsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FinishedCampaignsView$$State`()
    }
}
