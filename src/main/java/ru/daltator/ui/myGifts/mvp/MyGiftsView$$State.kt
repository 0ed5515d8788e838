/*
 * Relays the four calls of the gift list screen from the presenter to each attached MyGiftsView:
 * the active gifts list, show progress, hide progress and the loading flag. Each method wraps its
 * arguments in a command, calls mViewCommands.beforeApply, stops if no view is attached, calls the
 * method on every view in mViews and ends with afterApply. All four commands use SkipStrategy, so
 * nothing is stored, and a view that attaches later misses the current list and whether progress
 * is showing.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.core.schemas.GetMyGiftsResponse

class `MyGiftsView$$State` : MvpViewState<MyGiftsView>(), MyGiftsView {
    override fun showActiveGiftsList(backpackGifts: List<GetMyGiftsResponse>?) {
        // A null list is wrapped and passed on unchanged, leaving its meaning to the view.
        val showActiveGiftsListCommand = ShowActiveGiftsListCommand(backpackGifts)
        mViewCommands.beforeApply(showActiveGiftsListCommand)
        if (hasNotView()) {
            return
        }
        for (view: MyGiftsView in mViews) {
            view.showActiveGiftsList(
                backpackGifts
            )
        }
        mViewCommands.afterApply(showActiveGiftsListCommand)
    }

    override fun showProgress() {
        // showProgress and hideProgress are separate commands with no arguments, and they reach
        // the view in the order the presenter calls them.
        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)
        if (hasNotView()) {
            return
        }
        for (view: MyGiftsView in mViews) {
            view.showProgress()
        }
        mViewCommands.afterApply(showProgressCommand)
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)
        if (hasNotView()) {
            return
        }
        for (view: MyGiftsView in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(hideProgressCommand)
    }

    override fun showLoading(show: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(show)
        mViewCommands.beforeApply(showLoadingCommand)
        // This is the same early return as above: without a view the loading flag is neither shown
        // nor kept.
        if (hasNotView()) {
            return
        }
        for (view: MyGiftsView in mViews) {
            view.showLoading(
                show
            )
        }
        mViewCommands.afterApply(showLoadingCommand)
    }

    inner class ShowActiveGiftsListCommand(
        val backpackGifts: List<GetMyGiftsResponse>?
    ) : ViewCommand<MyGiftsView>(
        "showActiveGiftsList", SkipStrategy::class.java
    ) {
        override fun apply(mvpView: MyGiftsView) {
            mvpView.showActiveGiftsList(backpackGifts)
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<MyGiftsView>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: MyGiftsView) {
            mvpView.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<MyGiftsView>("hideProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: MyGiftsView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<MyGiftsView>("showLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: MyGiftsView) {
            mvpView.showLoading(show)
        }
    }
}
