/*
 * Implements ChoiceInterestsView as a Moxy view state that sits between the presenter and attached
 * views. Each method wraps its argument in a matching ViewCommand and passes it to
 * mViewCommands.beforeApply. When at least one view is attached, it calls the same method on every
 * view in mViews and then calls afterApply. Every command uses SkipStrategy, so nothing is queued:
 * a call made while no view is attached is dropped, and a view attached later receives none of the
 * earlier calls.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.ui.profile.adapters.ChoiceInterestsAdapter
import ru.daltator.ui.shared.CheckAllStatus

open class `ChoiceInterestsView$$State` : MvpViewState<ChoiceInterestsView?>(),
    ChoiceInterestsView {
    override fun setAdapter(adapter: ChoiceInterestsAdapter?) {
        val command: SetAdapterCommand =
            SetAdapterCommand(
                adapter
            )
        // beforeApply comes before the hasNotView check, so the strategy sees the command even
        // when no view is there; SkipStrategy stores nothing at this point.
        mViewCommands.beforeApply(command)
        // An early return also skips afterApply, which SkipStrategy leaves empty anyway.
        if (hasNotView()) {
            return
        }
        // mViews is known to be non-null here because hasNotView returned false; the !! on each
        // element assumes no null view was ever attached.
        for (view: ChoiceInterestsView? in mViews!!) {
            view!!.setAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command: ShowLoadingCommand =
            ShowLoadingCommand(
                show
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ChoiceInterestsView? in mViews!!) {
            view!!.showLoading(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun setCheckAllStatus(checkAllStatus: CheckAllStatus) {
        val command: SetCheckAllStatusCommand =
            SetCheckAllStatusCommand(
                checkAllStatus
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ChoiceInterestsView? in mViews!!) {
            view!!.setCheckAllStatus(checkAllStatus)
        }
        mViewCommands.afterApply(command)
    }

    override fun setAvailableSaveButton(isAvailable: Boolean) {
        val command: SetAvailableSaveButtonCommand =
            SetAvailableSaveButtonCommand(
                isAvailable
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ChoiceInterestsView? in mViews!!) {
            view!!.setAvailableSaveButton(isAvailable)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command records its method name and strategy for ViewCommands. Its apply replays
     * the stored argument on a single view, which happens only if a strategy has kept the command.
     */
    open inner class SetAdapterCommand internal constructor(
        @JvmField val adapter: ChoiceInterestsAdapter?
    ) :
        ViewCommand<ChoiceInterestsView?>(
            "setAdapter",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ChoiceInterestsView?) {
            mvpView!!.setAdapter(adapter)
        }
    }

    open inner class ShowLoadingCommand internal constructor(
        @JvmField val show: Boolean
    ) :
        ViewCommand<ChoiceInterestsView?>(
            "showLoading",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ChoiceInterestsView?) {
            mvpView!!.showLoading(show)
        }
    }

    open inner class SetCheckAllStatusCommand internal constructor(
        @JvmField val checkAllStatus: CheckAllStatus
    ) :
        ViewCommand<ChoiceInterestsView?>(
            "setCheckAllStatus",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ChoiceInterestsView?) {
            mvpView!!.setCheckAllStatus(checkAllStatus)
        }
    }

    open inner class SetAvailableSaveButtonCommand internal constructor(
        @JvmField val isAvailable: Boolean
    ) :
        ViewCommand<ChoiceInterestsView?>(
            "setAvailableSaveButton",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ChoiceInterestsView?) {
            mvpView!!.setAvailableSaveButton(isAvailable)
        }
    }
}
