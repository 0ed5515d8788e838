/*
 * Hands Moxy a new GiveGiftView$$State instance as the view state for GiveGiftViewPresenter.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GiveGiftViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `GiveGiftView$$State`()
    }
}
