/*
 * Keeps FiltersView calls so that views attaching later get them replayed. Each method wraps its
 * arguments in a ViewCommand, records it with beforeApply, forwards the call to every attached
 * view, then calls afterApply. Every command uses AddToEndStrategy, so each call is appended to
 * the stored queue rather than replacing an earlier one.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

import ru.daltator.ui.map.adapters.FiltersAdapter
import ru.daltator.ui.shared.CheckAllStatus

open class `FiltersView$$State` : MvpViewState<FiltersView>(), FiltersView {
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)

        // With no view attached the command stays recorded by beforeApply and afterApply is
        // skipped, so it is delivered when a view attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.showLoading(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Replays a stored showLoading call on a view that attaches later.
     */
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<FiltersView>("showLoading", AddToEndStrategy::class.java) {
        override fun apply(mvpView: FiltersView) = mvpView.showLoading(show)
    }

    override fun setAdapter(adapter: FiltersAdapter) {
        val command = SetAdapterCommand(adapter)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setAdapter(adapter)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the adapter itself, so the queue keeps that adapter referenced for as long as the
     * command stays stored.
     */
    inner class SetAdapterCommand(val adapter: FiltersAdapter) :
        ViewCommand<FiltersView>("setAdapter", AddToEndStrategy::class.java) {
        override fun apply(mvpView: FiltersView) = mvpView.setAdapter(adapter)
    }

    override fun showContent(show: Boolean) {
        val command = ShowContentCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showContent(show)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowContentCommand(val show: Boolean) :
        ViewCommand<FiltersView>("showContent", AddToEndStrategy::class.java) {
        override fun apply(mvpView: FiltersView) {
            mvpView.showContent(show)
        }
    }

    /**
     * Same record, forward and confirm sequence as the other commands, applied to the check-all
     * state.
     */
    override fun setCheckAllStatus(checkAllStatus: CheckAllStatus) {
        val command = SetCheckAllStatusCommand(checkAllStatus)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setCheckAllStatus(checkAllStatus)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetCheckAllStatusCommand(val checkAllStatus: CheckAllStatus) :
        ViewCommand<FiltersView>("setCheckAllStatus", AddToEndStrategy::class.java) {
        override fun apply(mvpView: FiltersView) {
            mvpView.setCheckAllStatus(checkAllStatus)
        }
    }
}
