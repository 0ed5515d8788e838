/*
 * Relays balance-screen calls from the presenter to attached views. Each method builds a command,
 * passes it through beforeApply, calls every attached view, then calls afterApply. With
 * SkipStrategy on all three commands, a call made while no view is attached is dropped rather than
 * queued.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `BalanceView$$State` : MvpViewState<BalanceView>(), BalanceView {

    override fun showCurrentBalance(balance: String) {
        val command = ShowCurrentBalanceCommand(balance)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showCurrentBalance(balance)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAmountError(error: String) {
        val command = ShowAmountErrorCommand(error)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showAmountError(error)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Hiding and showing the error are separate skipped commands, so a view that attaches later
     * gets neither. The presenter therefore clears and re-sets the error on each refill attempt.
     */
    override fun hideAmountError() {
        val command = HideAmountErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideAmountError()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideAmountErrorCommand
        : ViewCommand<BalanceView>("hideAmountError", SkipStrategy::class.java) {

        override fun apply(mvpView: BalanceView) {
            mvpView.hideAmountError()
        }
    }

    inner class ShowAmountErrorCommand(val error: String)
        : ViewCommand<BalanceView>("showAmountError", SkipStrategy::class.java) {

        override fun apply(mvpView: BalanceView) {
            mvpView.showAmountError(error)
        }
    }

    inner class ShowCurrentBalanceCommand(val balance: String)
        : ViewCommand<BalanceView>("showCurrentBalance", SkipStrategy::class.java) {

        override fun apply(mvpView: BalanceView) {
            mvpView.showCurrentBalance(balance)
        }
    }
}
