/*
 * Sits between the presenter and any attached RegistrationView. Each call is wrapped in a command,
 * recorded in mViewCommands, forwarded to every attached view and then passed to afterApply. When
 * no view is attached, the command stays queued and is replayed when a view attaches, so errors
 * and progress survive screen recreation. All four commands use AddToEndSingleStrategy, so a newer
 * command of the same kind replaces the older one in the queue.
 */
package ru.daltator.ui.registration.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `RegistrationView$$State` : MvpViewState<RegistrationView>(), RegistrationView {
    override fun showError(error: String?) {
        val showErrorCommand = ShowErrorCommand(error)
        // beforeApply runs before the view check so the command is queued even when no view is
        // attached to receive it.
        mViewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showError(error)
        }
        mViewCommands.afterApply(showErrorCommand)
    }

    override fun hideError() {
        val hideErrorCommand = HideErrorCommand()
        mViewCommands.beforeApply(hideErrorCommand)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideError()
        }
        mViewCommands.afterApply(hideErrorCommand)
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)
        if (hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(hideProgressCommand)
    }

    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)
        if (hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(showProgressCommand)
    }

    /**
     * Keeps the message so it can be replayed later; the tag string names the view method the
     * command calls.
     */
    inner class ShowErrorCommand(val error: String?) : ViewCommand<RegistrationView>(
            "showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) {
            mvpView.showError(error)
        }
    }

    inner class HideErrorCommand : ViewCommand<RegistrationView>(
            "hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) {
            mvpView.hideError()
        }
    }

    inner class HideProgressCommand : ViewCommand<RegistrationView>(
            "hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<RegistrationView>(
            "showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) {
            mvpView.showProgress()
        }
    }
}
