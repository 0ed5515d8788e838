/*
 * Declares what a presenter can tell the interests-choice screen: its adapter, the loading
 * indicator, the check-all status and whether saving is allowed, none kept for views attached
 * later.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.ui.profile.adapters.ChoiceInterestsAdapter
import ru.daltator.ui.shared.CheckAllStatus

@StateStrategyType(SkipStrategy::class)
interface ChoiceInterestsView: MvpView {
    fun setAdapter(adapter: ChoiceInterestsAdapter?)
    fun showLoading(show: Boolean)
    fun setCheckAllStatus(checkAllStatus: CheckAllStatus)
    fun setAvailableSaveButton(isAvailable: Boolean)
}
