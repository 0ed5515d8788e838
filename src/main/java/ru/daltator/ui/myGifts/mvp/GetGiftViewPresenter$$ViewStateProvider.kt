/*
 * Supplies a new GetGiftView$$State whenever the presenter asks for its view state, linking the
 * presenter to the command relay.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GetGiftViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `GetGiftView$$State`()
    }
}
