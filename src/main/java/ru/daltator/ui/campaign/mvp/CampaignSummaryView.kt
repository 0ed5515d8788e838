/*
 * Declares the calls a campaign summary screen takes from its presenter: labels, per-field error
 * toggles, style switches and loading or content visibility.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * SkipStrategy covers every method here, so a call made while no view is attached is dropped and
 * is not replayed when a view attaches later.
 */
@StateStrategyType(SkipStrategy::class)
interface CampaignSummaryView : MvpView {
    fun updateCampaignPrice(priceLabel: String?)
    fun updateGiftName(name: String?)
    fun updateTermsLabel(terms: String?)
    fun updateAddressesLabel(addresses: String?)
    fun updateGiftsCountLabel(label: String?)
    fun showGiftNameError(show: Boolean)
    fun showTermsError(show: Boolean)
    fun showAddressesError(show: Boolean)
    fun showGiftCountError(show: Boolean)
    fun showCashOutPointsError(show: Boolean)
    fun showCampaignError(error: String?)
    fun hideCampaignError()
    fun showGiftImage(imageUrl: String?)
    fun showEditMode(editCampaign: Boolean)
    fun showNormalCampaignStyle()
    fun hideAllErrors()
    fun showLoading(show: Boolean)
    fun showContent(show: Boolean)
    fun showAttachedCampaignStyle()
    fun showGiftCount(totalCount: Long?)
    fun showSupertargetedCampaignStyle()
    fun showPickupBeforeDate(date: String?)
    fun showSupertargetedCampaignStyleEdit()
}
