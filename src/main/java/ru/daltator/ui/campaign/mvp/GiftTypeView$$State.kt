/*
 * Stands between the presenter and the attached GiftTypeView instances. Each interface method
 * wraps its arguments in a ViewCommand, passes it to the command queue's beforeApply, forwards the
 * call to every attached view, then calls afterApply. Every command carries SkipStrategy, so the
 * queue does not keep it, and a call made while no view is attached is dropped rather than
 * replayed on the next attach. The inner command classes carry the arguments and can run the same
 * call again on a given view through apply.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.daltator.ui.campaign.adapters.GiftsAdapter
import ru.daltator.ui.campaign.adapters.GiftsCategoryAdapter

class `GiftTypeView$$State` : MvpViewState<GiftTypeView>(), GiftTypeView {
    override fun setAdapter(categoryAdapter: GiftsCategoryAdapter, giftsAdapter: GiftsAdapter) {
        val command = SetAdapterCommand(categoryAdapter, giftsAdapter)
        // beforeApply runs before the view check so the queue's strategy sees the command even
        // when nothing is attached; under SkipStrategy nothing is stored.
        mViewCommands.beforeApply(command)
        // With no attached view the call is lost here and afterApply is never reached.
        if (hasNotView()) {
            return
        }
        // Several views may be attached at once; each receives the same arguments in turn.
        for (view in mViews) {
            view.setAdapter(categoryAdapter, giftsAdapter)
        }
        mViewCommands.afterApply(command)
    }

    override fun setContinueEnabled(enabled: Boolean) {
        val command = SetContinueEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setContinueEnabled(enabled)
        }
        mViewCommands.afterApply(command)
    }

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

    override fun selectCategory(index: Int) {
        val command = SelectCategoryCommand(index)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.selectCategory(index)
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
     * Holds both adapters so setAdapter can be run again on a view; the string is the command's
     * tag.
     */
    inner class SetAdapterCommand(
        val categoryAdapter: GiftsCategoryAdapter,
        val giftsAdapter: GiftsAdapter
    ) : ViewCommand<GiftTypeView>("setAdapter", SkipStrategy::class.java) {
        override fun apply(view: GiftTypeView) {
            view.setAdapter(categoryAdapter, giftsAdapter)
        }
    }

    inner class SetContinueEnabledCommand(
        val enabled: Boolean
    ) : ViewCommand<GiftTypeView>("setContinueEnabled", SkipStrategy::class.java) {
        override fun apply(view: GiftTypeView) {
            view.setContinueEnabled(enabled)
        }
    }

    inner class ShowContentCommand(
        val show: Boolean
    ) : ViewCommand<GiftTypeView>("showContent", SkipStrategy::class.java) {
        override fun apply(view: GiftTypeView) {
            view.showContent(show)
        }
    }

    inner class SelectCategoryCommand(
        val index: Int
    ) : ViewCommand<GiftTypeView>("selectCategory", SkipStrategy::class.java) {
        override fun apply(view: GiftTypeView) {
            view.selectCategory(index)
        }
    }

    inner class ShowLoadingCommand(
        val show: Boolean
    ) : ViewCommand<GiftTypeView>("showLoading", SkipStrategy::class.java) {
        override fun apply(view: GiftTypeView) {
            view.showLoading(show)
        }
    }
}
