/*
 * Lists what a presenter can ask of the active-campaigns screen: loading and empty-list
 * indicators, confirmation alerts before starting or stopping a campaign, the matching success
 * messages, and installing the list adapter.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.model.Campaign
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter

@StateStrategyType(SkipStrategy::class)
interface ActiveCampaignsView : MvpView {

    fun showLoading(show: Boolean)

    fun showNoCampaigns(show: Boolean)

    fun showCampaignStartedSuccess()

    fun showCampaignStoppedSuccess()

    fun setAdapter(adapter: CampaignAdapter)

    fun showStartCampaignAlert(item: Campaign)

    fun showStopCampaignAlert(item: Campaign)
}
