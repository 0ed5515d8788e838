/*
 * Relays every TargetedCampaignView call from the presenter to the attached views through Moxy's
 * command queue. Each method builds a command holding its arguments and passes it to beforeApply.
 * It stops if no view is attached, calls the same method on each view in mViews, and ends with
 * afterApply. Every command here uses SkipStrategy, so none is stored, and a view that attaches
 * later sees none of them.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.daltator.core.model.TargetCriteria
import ru.daltator.core.model.TargetPreference
import ru.daltator.core.model.TargetSimple

class `TargetedCampaignView$$State` : MvpViewState<TargetedCampaignView>(), TargetedCampaignView {
    /**
     * Only views attached at the moment of the call see this toggle, and each call is delivered
     * once.
     */
    override fun showLoadingCoverage(show: Boolean) {
        val command = ShowLoadingCoverageCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showLoadingCoverage(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the flag so the queue can repeat the same call on a single view through apply.
     */
    inner class ShowLoadingCoverageCommand constructor(val show: Boolean) : ViewCommand<TargetedCampaignView>("showLoadingCoverage", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showLoadingCoverage(show)
        }
    }

    /**
     * A null coverage is forwarded as is, not replaced by a default.
     */
    override fun showCoverage(coverage: Int?) {
        val command = ShowCoverageCommand(coverage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showCoverage(coverage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the possibly null coverage for apply.
     */
    inner class ShowCoverageCommand constructor(val coverage: Int?) : ViewCommand<TargetedCampaignView>("showCoverage", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showCoverage(coverage)
        }
    }

    /**
     * Independent of showLoadingCoverage: each flag travels in its own command.
     */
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
     * Carries the general loading flag for apply.
     */
    inner class ShowLoadingCommand constructor(val show: Boolean) : ViewCommand<TargetedCampaignView>("showLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showLoading(show)
        }
    }

    /**
     * Takes no arguments, so the command carries only its name and strategy.
     */
    override fun showNameEmptyError() {
        val command = ShowNameEmptyErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNameEmptyError()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Argument-free command whose apply just repeats the error call.
     */
    inner class ShowNameEmptyErrorCommand constructor() : ViewCommand<TargetedCampaignView>("showNameEmptyError", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showNameEmptyError()
        }
    }

    /**
     * showNoExistedTargets, showExistedTargets and showNewTargetMode are separate commands. Views
     * receive them in the order the presenter calls them.
     */
    override fun showNoExistedTargets() {
        val command = ShowNoExistedTargetsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNoExistedTargets()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Has no payload; apply repeats the empty-state call.
     */
    inner class ShowNoExistedTargetsCommand constructor() : ViewCommand<TargetedCampaignView>("showNoExistedTargets", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showNoExistedTargets()
        }
    }

    /**
     * Forwarded only to views attached now, like every method here.
     */
    override fun showExistedTargets() {
        val command = ShowExistedTargetsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showExistedTargets()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Has no payload; apply repeats the call on a single view.
     */
    inner class ShowExistedTargetsCommand constructor() : ViewCommand<TargetedCampaignView>("showExistedTargets", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showExistedTargets()
        }
    }

    /**
     * Switching to new-target mode is one call with no payload.
     */
    override fun showNewTargetMode() {
        val command = ShowNewTargetModeCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNewTargetMode()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Has no payload; apply repeats the mode switch.
     */
    inner class ShowNewTargetModeCommand constructor() : ViewCommand<TargetedCampaignView>("showNewTargetMode", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showNewTargetMode()
        }
    }

    /**
     * The list given here goes both into the command and to each view, with nothing filtered or
     * sorted.
     */
    override fun showExistedTargetsList(existedTargets: List<TargetSimple>) {
        val command = ShowExistedTargetsListCommand(existedTargets)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showExistedTargetsList(existedTargets)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the same list instance passed to showExistedTargetsList.
     */
    inner class ShowExistedTargetsListCommand constructor(val existedTargets: List<TargetSimple>) : ViewCommand<TargetedCampaignView>("showExistedTargetsList", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showExistedTargetsList(existedTargets)
        }
    }

    /**
     * Null criteria are forwarded, so views receive a missing picked target as null.
     */
    override fun fillPickedExistTarget(targetCriteria: TargetCriteria?) {
        val command = FillPickedExistTargetCommand(targetCriteria)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.fillPickedExistTarget(targetCriteria)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the nullable criteria for apply.
     */
    inner class FillPickedExistTargetCommand constructor(val targetCriteria: TargetCriteria?) : ViewCommand<TargetedCampaignView>("fillPickedExistTarget", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.fillPickedExistTarget(targetCriteria)
        }
    }

    /**
     * An empty preference list is still relayed as a call.
     */
    override fun showPreferenceChips(preferences: List<TargetPreference>) {
        val command = ShowPreferenceChipsCommand(preferences)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPreferenceChips(preferences)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the preference list for apply.
     */
    inner class ShowPreferenceChipsCommand constructor(val preferences: List<TargetPreference>) : ViewCommand<TargetedCampaignView>("showPreferenceChips", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showPreferenceChips(preferences)
        }
    }

    /**
     * Has no arguments; the clear runs on each attached view in turn.
     */
    override fun clearCreationFields() {
        val command = ClearCreationFieldsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.clearCreationFields()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * apply repeats the clear on a single view.
     */
    inner class ClearCreationFieldsCommand constructor() : ViewCommand<TargetedCampaignView>("clearCreationFields", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.clearCreationFields()
        }
    }

    /**
     * The scrollY offset is passed unchanged. With no view attached, the request is dropped.
     */
    override fun updateScrollPosition(scrollY: Int) {
        val command = UpdateScrollPositionCommand(scrollY)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.updateScrollPosition(scrollY)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the offset for apply.
     */
    inner class UpdateScrollPositionCommand constructor(val scrollY: Int) : ViewCommand<TargetedCampaignView>("updateScrollPosition", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.updateScrollPosition(scrollY)
        }
    }

    /**
     * The argument is TargetCriteria under the name targetBundle, possibly null. No count is
     * computed here: only the criteria are passed.
     */
    override fun showCategoriesCount(targetBundle: TargetCriteria?) {
        val command = ShowCategoriesCountCommand(targetBundle)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showCategoriesCount(targetBundle)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the criteria, not a number, for apply.
     */
    inner class ShowCategoriesCountCommand constructor(val targetBundle: TargetCriteria?) : ViewCommand<TargetedCampaignView>("showCategoriesCount", SkipStrategy::class.java) {
        override fun apply(mvpView: TargetedCampaignView) {
            mvpView.showCategoriesCount(targetBundle)
        }
    }

}
