/*
 * Gives the tabs presenter its state object, building a new AdvCabinetTabsView state on every
 * getViewState call.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AdvCabinetTabsViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AdvCabinetTabsView$$State`()
    }
}
