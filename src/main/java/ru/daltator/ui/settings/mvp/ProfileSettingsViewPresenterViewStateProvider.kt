/*
 * Supplies the view state for ProfileSettingsViewPresenter, creating a new
 * ProfileSettingsView$$State on each call.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileSettingsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileSettingsView$$State`()
    }
}
