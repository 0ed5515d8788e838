/*
 * Declares the one operation the campaign-type screen accepts: a loading indicator toggle, whose
 * calls are skipped rather than replayed.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface CampaignTypeView: MvpView {
    fun showLoading(show: Boolean)
}
