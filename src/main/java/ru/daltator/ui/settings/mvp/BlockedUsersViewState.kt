/*
 * Implements BlockedUsersView as Moxy's view state. Each call wraps its arguments in a command and
 * lets the command queue apply the strategy. It then forwards the call to every attached view and
 * reports completion to the queue. All three commands use SkipStrategy, so a call made while no
 * view is attached is dropped rather than kept for replay.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.core.model.BlockedUser

class `BlockedUsersView$$State` : MvpViewState<BlockedUsersView>(), BlockedUsersView {

    override fun setUserlist(blacklistedUsers: List<BlockedUser>?) {
        val command = SetUserlistCommand(blacklistedUsers)
        // Runs before the view check, so the strategy sees every command, even one that reaches no
        // view.
        mViewCommands.beforeApply(command)

        // With no view attached the method returns here, and afterApply is not called for this
        // command.
        if (hasNotView()) {
            return
        }

        // mViews may hold several views; each one receives the same list reference, null included.
        for (view: BlockedUsersView in mViews) {
            view.setUserlist(blacklistedUsers)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view: BlockedUsersView in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view: BlockedUsersView in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * apply sends the captured list to one view again; the name string and SkipStrategy class tell
     * the queue how to handle the command.
     */
    inner class SetUserlistCommand(
        val blacklistedUsers: List<BlockedUser>?
    ) : ViewCommand<BlockedUsersView>("setUserlist", SkipStrategy::class.java) {
        override fun apply(mvpView: BlockedUsersView) {
            mvpView.setUserlist(blacklistedUsers)
        }
    }

    inner class ShowProgressCommand : ViewCommand<BlockedUsersView>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: BlockedUsersView) {
            mvpView.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<BlockedUsersView>("hideProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: BlockedUsersView) {
            mvpView.hideProgress()
        }
    }
}
