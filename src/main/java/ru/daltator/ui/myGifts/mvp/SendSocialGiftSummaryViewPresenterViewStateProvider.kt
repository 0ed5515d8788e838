/*
 * Returns a new SendSocialGiftSummaryView$$State on every getViewState call, and so supplies the
 * summary presenter's view state.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SendSocialGiftSummaryViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SendSocialGiftSummaryView$$State`()
    }
}
