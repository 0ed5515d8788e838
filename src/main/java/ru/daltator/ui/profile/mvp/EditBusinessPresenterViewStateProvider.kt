/*
 * Returns a new EditBusinessProfileView$$State whenever the MVP library asks this presenter for a
 * view state.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditBusinessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditBusinessProfileView$$State`()
    }
}
