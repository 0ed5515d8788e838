/*
 * Defines what the presenter can tell the agency-information screen: display a stats response,
 * take the linked-organization adapter, and switch loading on or off. The interface-level
 * SkipStrategy annotation sets that strategy for every method.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse
import ru.daltator.ui.settings.adapters.LinkedOrgsAdapter

@StateStrategyType(SkipStrategy::class)
interface AgencyInfoView : MvpView {
    fun showCurrentStats(response: GetAgencyCurrentStatsResponse)

    fun attachAdapter(adapter: LinkedOrgsAdapter)

    fun showLoading(show: Boolean)
}
