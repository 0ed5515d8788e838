package ru.daltator.ui.armode.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies a fresh ArBackwardCompabilityView$$State as the presenter's view state.
 */
class `ArBackwardCompabilityViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ArBackwardCompabilityView$$State`()
    }
}
