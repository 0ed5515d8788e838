/*
 * Queues enableRegistration calls and forwards them to attached UserAgreementView instances. This
 * uses AddToEndStrategy, unlike the registration state, so every call is appended and replayed in
 * order on reattach instead of replacing the previous one.
 */
package ru.daltator.ui.registration.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `UserAgreementView$$State` : MvpViewState<UserAgreementView>(), UserAgreementView {
    override fun enableRegistration(enable: Boolean) {
        val enableRegistrationCommand = EnableRegistrationCommand(enable)
        mViewCommands.beforeApply(enableRegistrationCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.enableRegistration(enable)
        }
        mViewCommands.afterApply(enableRegistrationCommand)
    }

    /**
     * Keeps the flag so a replay restores the button's enabled state.
     */
    inner class EnableRegistrationCommand(val enable: Boolean) : ViewCommand<UserAgreementView>(
            "enableRegistration", AddToEndStrategy::class.java) {
        override fun apply(mvpView: UserAgreementView) {
            mvpView.enableRegistration(enable)
        }
    }
}
