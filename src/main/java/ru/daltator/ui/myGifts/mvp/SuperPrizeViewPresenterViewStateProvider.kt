/*
 * Supplies the presenter's view state: each call to getViewState builds a fresh
 * SuperPrizeView$$State instance.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `SuperPrizeViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return `SuperPrizeView$$State`()
    }
}
