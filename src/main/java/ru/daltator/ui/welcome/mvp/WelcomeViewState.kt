/*
 * Sits between the presenter and the attached welcome views. Each call is wrapped in a command,
 * queued, and then forwarded to every current view.
 */
package ru.daltator.ui.welcome.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `WelcomeView$$State` : MvpViewState<WelcomeView>(), WelcomeView {


    override fun changeText(pageNumber: Int) {
        val command = ChangeTextCommand(pageNumber)
        // The command is queued before the view check, so even with no view attached it is kept
        // and later replayed through apply.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.changeText(pageNumber)
        }
        mViewCommands.afterApply(command)
    }

    override fun changeDots(pageNumber: Int) {
        val command = ChangeDotsCommand(pageNumber)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.changeDots(pageNumber)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Replays a page change on a view attached after the call. The tag and strategy keep only the
     * newest changeDots in the queue.
     */
    inner class ChangeDotsCommand(val pageNumber: Int) : ViewCommand<WelcomeView>("changeDots", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WelcomeView) {
            mvpView.changeDots(pageNumber)
        }
    }

    inner class ChangeTextCommand(val pageNumber: Int) : ViewCommand<WelcomeView>("changeText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: WelcomeView) {
            mvpView.changeText(pageNumber)
        }
    }
}
