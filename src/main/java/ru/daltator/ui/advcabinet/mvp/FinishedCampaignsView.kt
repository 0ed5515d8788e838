/*
 * Declares the two operations of the finished-campaigns screen: installing the campaign list
 * adapter and toggling the empty-list message.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter

@StateStrategyType(SkipStrategy::class)
interface FinishedCampaignsView : MvpView {

    fun setAdapter(adapter: CampaignAdapter)

    fun showNoCampaigns(show: Boolean)

}
