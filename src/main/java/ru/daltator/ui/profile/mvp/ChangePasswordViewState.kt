/*
 * Sits between a presenter and the ChangePasswordView instances attached to it. Each interface
 * call is wrapped in a command, offered to the command queue, then forwarded to every attached
 * view. Every method and command here uses SkipStrategy, so the queue keeps none of them and
 * nothing is replayed when a view attaches later. With no view attached, a call is dropped after
 * beforeApply. The inner command classes hold the call's name, strategy and any argument, so the
 * library can apply a command to one view.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Because it implements ChangePasswordView itself, a presenter can call this object as if it were
 * the view.
 */
class `ChangePasswordView$$State` : MvpViewState<ChangePasswordView>(), ChangePasswordView {
    override fun showErrorOldPasswordInvalid() {
        val command = ShowErrorOldPasswordInvalidCommand()
        // beforeApply runs before the attached-view check so the strategy sees the command in
        // either case; under SkipStrategy it stores nothing.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so a call made while no view is attached leaves no
        // trace at all.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the same call, in the order mViews iterates.
        for (view in mViews) {
            view.showErrorOldPasswordInvalid()
        }

        // afterApply lets the strategy prune the queue after delivery; SkipStrategy has nothing to
        // remove.
        mViewCommands.afterApply(command)
    }

    override fun showErrorPasswordLength() {
        val command = ShowErrorPasswordLengthCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorPasswordLength()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorPasswordsMismatch() {
        val command = ShowErrorPasswordsMismatchCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorPasswordsMismatch()
        }

        mViewCommands.afterApply(command)
    }

    override fun showSuccessfulChanged() {
        val command = ShowSuccessfulChangedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessfulChanged()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun onCancel() {
        val command = OnCancelCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onCancel()
        }

        mViewCommands.afterApply(command)
    }

    override fun showNoConnection() {
        val command = ShowNoConnectionCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNoConnection()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessage(s: String?) {
        // The nullable message is captured in the command and also passed unchanged to each view.
        val command = ShowErrorMessageCommand(s)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessage(s)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The name string and strategy class go to ViewCommand for the library's bookkeeping; apply
     * reissues the call on the single view it is given.
     */
    inner class ShowErrorOldPasswordInvalidCommand : ViewCommand<ChangePasswordView>("showErrorOldPasswordInvalid", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showErrorOldPasswordInvalid()
        }
    }

    inner class ShowErrorPasswordLengthCommand : ViewCommand<ChangePasswordView>("showErrorPasswordLength", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showErrorPasswordLength()
        }
    }

    inner class ShowErrorPasswordsMismatchCommand : ViewCommand<ChangePasswordView>("showErrorPasswordsMismatch", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showErrorPasswordsMismatch()
        }
    }

    inner class ShowSuccessfulChangedCommand : ViewCommand<ChangePasswordView>("showSuccessfulChanged", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showSuccessfulChanged()
        }
    }

    /**
     * Like every command here, it is built fresh on each call and is never retained under
     * SkipStrategy.
     */
    inner class HideProgressCommand : ViewCommand<ChangePasswordView>("hideProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowProgressCommand : ViewCommand<ChangePasswordView>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showProgress()
        }
    }

    inner class OnCancelCommand : ViewCommand<ChangePasswordView>("onCancel", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.onCancel()
        }
    }

    /**
     * apply calls back into the interface method of the same name, so the view does the actual
     * work.
     */
    inner class ShowNoConnectionCommand: ViewCommand<ChangePasswordView>("showNoConnection", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showNoConnection()
        }
    }

    /**
     * Keeping s as a property lets apply deliver exactly the message given at creation, null
     * included.
     */
    inner class ShowErrorMessageCommand(val s: String?): ViewCommand<ChangePasswordView>("showErrorMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: ChangePasswordView) {
            mvpView.showErrorMessage(s)
        }
    }
}
