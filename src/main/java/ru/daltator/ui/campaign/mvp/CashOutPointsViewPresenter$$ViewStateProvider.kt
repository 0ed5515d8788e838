/*
 * Supplies the presenter's view state: each call to getViewState returns a new
 * CashOutPointsView$$State that queues view commands.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `CashOutPointsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CashOutPointsView$$State`()
    }
}
