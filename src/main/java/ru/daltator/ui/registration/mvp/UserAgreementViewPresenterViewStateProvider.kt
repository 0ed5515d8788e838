/*
 * Gives Moxy a new UserAgreementView$$State object whenever it asks for this presenter's view
 * state.
 */
package ru.daltator.ui.registration.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `UserAgreementViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `UserAgreementView$$State`()
    }
}
