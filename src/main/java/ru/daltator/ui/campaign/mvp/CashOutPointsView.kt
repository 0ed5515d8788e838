/*
 * Declares what the cash-out points screen accepts from its presenter: an adapter, plus separate
 * loading and content visibility toggles, none of them replayed.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.ui.campaign.adapters.CashOutPointsAdapter

@StateStrategyType(SkipStrategy::class)
interface CashOutPointsView : MvpView {
    fun setAdapter(adapter: CashOutPointsAdapter)

    fun showLoading(show: Boolean)

    fun showContent(show: Boolean)
}
