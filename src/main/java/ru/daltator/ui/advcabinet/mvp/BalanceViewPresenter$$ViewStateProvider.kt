/*
 * Supplies BalanceViewPresenter with a new BalanceView state object each time getViewState is
 * called.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BalanceViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `BalanceView$$State`()
    }
}
