/*
 * Gives Moxy a fresh PasswordRecoveryView$$State on each call, which the presenter then uses as
 * its viewState.
 */
package ru.daltator.ui.passwordRecovery.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PasswordRecoveryViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PasswordRecoveryView$$State`()
    }
}
