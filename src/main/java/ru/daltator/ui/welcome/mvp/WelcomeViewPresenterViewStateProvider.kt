/*
 * Supplies the presenter's view state, so its commands pass through the queueing
 * WelcomeView$$State rather than going straight to views.
 */
package ru.daltator.ui.welcome.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WelcomeViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WelcomeView$$State`()
}
