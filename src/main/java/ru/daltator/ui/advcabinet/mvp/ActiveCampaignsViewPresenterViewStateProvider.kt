/*
 * Supplies Moxy with the generated ActiveCampaignsView view-state class that caches and replays
 * the view's commands.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class ActiveCampaignsViewPresenterViewStateProvider : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ActiveCampaignsView$$State`()
}
