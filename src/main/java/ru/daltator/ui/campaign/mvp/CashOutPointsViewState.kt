/*
 * Forwards the three CashOutPointsView calls to every attached view, wrapping each call in its own
 * command object. All three methods follow one order: build the command, call beforeApply, return
 * early if no view is attached, call the view method on each view, then call afterApply. Every
 * command uses SkipStrategy, so nothing is stored for views that attach later.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.ui.campaign.adapters.CashOutPointsAdapter

class `CashOutPointsView$$State` : MvpViewState<CashOutPointsView>(), CashOutPointsView {
    /**
     * The same adapter instance is passed to each attached view.
     */
    override fun setAdapter(adapter: CashOutPointsAdapter) {
        val command = SetAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so with no view attached the call has no effect.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setAdapter(adapter)
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Content visibility is independent of showLoading; each flag reaches the view exactly as
     * sent, with no coupling between them here.
     */
    override fun showContent(show: Boolean) {
        val command = ShowContentCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showContent(show)
        }

        mViewCommands.afterApply(command)
    }


    inner class ShowContentCommand constructor(@JvmField val show: Boolean) : ViewCommand<CashOutPointsView>("showContent", SkipStrategy::class.java) {

        override fun apply(mvpView: CashOutPointsView) {
            mvpView.showContent(show)
        }
    }

    inner class ShowLoadingCommand constructor(@JvmField val show: Boolean) : ViewCommand<CashOutPointsView>("showLoading", SkipStrategy::class.java) {

        override fun apply(mvpView: CashOutPointsView) {
            mvpView.showLoading(show)
        }
    }

    inner class SetAdapterCommand constructor(@JvmField val adapter: CashOutPointsAdapter) : ViewCommand<CashOutPointsView>("setAdapter", SkipStrategy::class.java) {

        override fun apply(mvpView: CashOutPointsView) {
            mvpView.setAdapter(adapter)
        }
    }
}
