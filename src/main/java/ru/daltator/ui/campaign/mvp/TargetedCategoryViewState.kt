/*
 * Stands between a presenter and its attached TargetedCategoryView instances, so the presenter
 * calls these methods instead of talking to a view directly. Each method wraps its argument in a
 * command object and lets the command queue's strategy handle it first. It then forwards the call
 * to every attached view, and finally notifies the queue. All commands use SkipStrategy, so none
 * is kept for replay. A call made while no view is attached is simply lost.
 */
package ru.daltator.ui.campaign.mvp

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.daltator.ui.shared.CheckAllStatus

class `TargetedCategoryView$$State`: MvpViewState<TargetedCategoryView>(), TargetedCategoryView {

    /**
     * Every override follows the same order: beforeApply, an early return when no view is
     * attached, delivery to all views, then afterApply.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        val setAdapterCommand = SetAdapterCommand(adapter)
        // The strategy sees the command before any view does, so it can change the queue whether
        // or not a view is attached.
        mViewCommands.beforeApply(setAdapterCommand)

        // With no view attached the method returns here, and afterApply is never reached for this
        // command.
        if (hasNotView()) return

        // mViews may hold several views; each receives the same adapter instance.
        mViews.forEach {it.setAdapter(adapter)}

        // afterApply runs only after every attached view has handled the call.
        mViewCommands.afterApply(setAdapterCommand)
    }

    override fun setTitle(title: String) {
        val setTitleCommand = SetTitleCommand(title)
        mViewCommands.beforeApply(setTitleCommand)

        if (hasNotView()) return

        mViews.forEach {it.setTitle(title)}

        mViewCommands.afterApply(setTitleCommand)
    }

    override fun showLoading(show: Boolean) {
        val showLoadingCommand = ShowLoadingCommand(show)
        mViewCommands.beforeApply(showLoadingCommand)

        if (hasNotView()) return

        mViews.forEach {it.showLoading(show)}

        mViewCommands.afterApply(showLoadingCommand)
    }

    override fun showContent(show: Boolean) {
        val showContentCommand = ShowContentCommand(show)
        mViewCommands.beforeApply(showContentCommand)

        if (hasNotView()) return

        mViews.forEach {it.showContent(show)}

        mViewCommands.afterApply(showContentCommand)
    }

    override fun showCheckAllButton(show: Boolean) {
        val showCheckAllButtonCommand = ShowCheckAllButtonCommand(show)
        mViewCommands.beforeApply(showCheckAllButtonCommand)

        if (hasNotView()) return

        mViews.forEach {it.showCheckAllButton(show)}

        mViewCommands.afterApply(showCheckAllButtonCommand)
    }

    override fun setSearchHint(hint: String) {
        val setSearchHintCommand = SetSearchHintCommand(hint)
        mViewCommands.beforeApply(setSearchHintCommand)

        if (hasNotView()) return

        mViews.forEach {it.setSearchHint(hint)}

        mViewCommands.afterApply(setSearchHintCommand)
    }

    override fun setCheckAllStatus(checkAllStatus: CheckAllStatus) {
        val setCheckAllStatusCommand = SetCheckAllStatusCommand(checkAllStatus)
        mViewCommands.beforeApply(setCheckAllStatusCommand)

        if (hasNotView()) return

        mViews.forEach {it.setCheckAllStatus(checkAllStatus)}

        mViewCommands.afterApply(setCheckAllStatusCommand)
    }

    /**
     * Takes no argument, so HideKeyboardCommand carries no state.
     */
    override fun hideKeyboard() {
        val hideKeyboardCommand = HideKeyboardCommand()
        mViewCommands.beforeApply(hideKeyboardCommand)

        if (hasNotView()) return

        mViews.forEach {it.hideKeyboard()}

        mViewCommands.afterApply(hideKeyboardCommand)
    }

    /**
     * Each command keeps the argument from the call in a JvmField, so that apply can pass it on to
     * a view. The string tag names the matching view method, and the class literal names the
     * strategy that manages it.
     */
    inner class SetAdapterCommand(@JvmField val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>):
            ViewCommand<TargetedCategoryView>("setAdapter", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.setAdapter(adapter)
        }
    }

    inner class SetTitleCommand(@JvmField val title: String):
            ViewCommand<TargetedCategoryView>("setTitle", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.setTitle(title)
        }
    }

    inner class ShowLoadingCommand(@JvmField val show: Boolean):
            ViewCommand<TargetedCategoryView>("showLoading", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.showLoading(show)
        }
    }

    inner class ShowContentCommand(@JvmField val show: Boolean):
            ViewCommand<TargetedCategoryView>("showContent", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.showContent(show)
        }
    }

    inner class ShowCheckAllButtonCommand(@JvmField val show: Boolean):
            ViewCommand<TargetedCategoryView>("showCheckAllButton", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.showCheckAllButton(show)
        }
    }

    inner class SetSearchHintCommand(@JvmField val hint: String):
            ViewCommand<TargetedCategoryView>("setSearchHint", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.setSearchHint(hint)
        }
    }

    /**
     * Holds the CheckAllStatus value as passed, and apply hands the same value to the view.
     */
    inner class SetCheckAllStatusCommand(@JvmField val checkAllStatus: CheckAllStatus):
            ViewCommand<TargetedCategoryView>("setCheckAllStatus", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.setCheckAllStatus(checkAllStatus)
        }
    }

    /**
     * The command object exists only to go through the same strategy calls as the other methods.
     */
    inner class HideKeyboardCommand:
            ViewCommand<TargetedCategoryView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: TargetedCategoryView) {
            view.hideKeyboard()
        }
    }
}
