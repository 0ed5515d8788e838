/*
 * Supplies Moxy with a view state for GatherGiftsViewPresenter, building a new ArModeView state on
 * every call.
 */
package ru.daltator.ui.armode.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GatherGiftsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ArModeView$$State`()
    }
}
