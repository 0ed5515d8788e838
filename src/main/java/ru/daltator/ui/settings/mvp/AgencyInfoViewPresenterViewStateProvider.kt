/*
 * Lets Moxy create the AgencyInfoView$$State that buffers view commands for the agency info
 * presenter.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AgencyInfoViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AgencyInfoView$$State`()
}
