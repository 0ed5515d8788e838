/*
 * Screen contract for a social gift delivery summary: loading toggles, the summary with a time and
 * hour range, a success dialog and an error message. SkipStrategy means none of them is replayed
 * on reattach.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.schemas.SocialGiftDeliveryRequest

@StateStrategyType(SkipStrategy::class)
interface SendSocialGiftSummaryView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showSummary(deliveryRequest: SocialGiftDeliveryRequest, time: String, startHour: Int, endHour: Int)
    fun showSuccessDialog()
    fun showError(message: String)
}
