/*
 * Stands between the presenter and its views: each call wraps its argument in a command, hands it
 * to the command queue, and forwards it to every attached view. Both commands use SkipStrategy, so
 * none is kept for views that attach later.
 */
package ru.daltator.ui.passwordRecovery.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `PasswordRecoveryView$$State` : MvpViewState<PasswordRecoveryView>(), PasswordRecoveryView {
    inner class ShowLoadingCommand(
            val show: Boolean) :
            ViewCommand<PasswordRecoveryView>(
                    "showLoading",
                    SkipStrategy::class.java) {
        override fun apply(mvpView: PasswordRecoveryView) {
            mvpView.showLoading(show)
        }
    }
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)

        // With no view attached the call is dropped after the queue has seen it, and afterApply is
        // not reached.
        if (hasNotView()) return

        for (v in mViews) {
            v.showLoading(show)
        }
       // Runs only after every attached view has received the call.
       mViewCommands.afterApply(command)
    }

    inner class EnableRecoveryButtonCommand(
            val enable: Boolean) :
            ViewCommand<PasswordRecoveryView>(
                    "enableRecoveryButton",
                    SkipStrategy::class.java) {
        override fun apply(mvpView: PasswordRecoveryView) {
            mvpView.enableRecoveryButton(enable)
        }
    }
    override fun enableRecoveryButton(enable: Boolean) {
        val command = EnableRecoveryButtonCommand(enable)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in mViews) {
            v.enableRecoveryButton(enable)
        }
        mViewCommands.afterApply(command)
    }
}
