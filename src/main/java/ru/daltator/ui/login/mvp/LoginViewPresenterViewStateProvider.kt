/*
 * Supplies the Moxy view state for this login presenter by creating a new LoginView$$State
 * instance on each call.
 */
package ru.daltator.ui.login.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `LoginViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `LoginView$$State`()
}
