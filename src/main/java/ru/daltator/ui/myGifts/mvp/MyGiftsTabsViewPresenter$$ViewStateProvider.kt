/*
 * Gives the tabs presenter a new MyGiftsTabsView$$State whenever the presenter requests its view
 * state.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MyGiftsTabsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MyGiftsTabsView$$State`()
    }
}
