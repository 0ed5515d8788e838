/*
 * Lists what a targeted campaign screen can be told: coverage and loading state, a name error, and
 * switching between existing targets and new-target mode. It also covers filling fields from a
 * picked target, preference chips, clearing inputs, scroll position and a category count. All of
 * these use SkipStrategy.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.daltator.core.model.TargetCriteria
import ru.daltator.core.model.TargetPreference
import ru.daltator.core.model.TargetSimple

@StateStrategyType(SkipStrategy::class)
interface TargetedCampaignView : MvpView {
    fun showLoadingCoverage(show: Boolean)
    fun showCoverage(coverage: Int?)
    fun showLoading(show: Boolean)
    fun showNameEmptyError()
    fun showNoExistedTargets()
    fun showExistedTargets()
    fun showNewTargetMode()
    fun showExistedTargetsList(existedTargets: List<TargetSimple>)
    fun fillPickedExistTarget(targetCriteria: TargetCriteria?)
    fun showPreferenceChips(preferences: List<TargetPreference>)
    fun clearCreationFields()
    fun updateScrollPosition(scrollY: Int)
    fun showCategoriesCount(targetBundle: TargetCriteria?)
}
