/*
 * Supplies the MvpViewState for the profile edit screen by creating a new ProfileEditView$$State
 * each time one is requested.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileEditViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new instance on each call, so separate requests never share one state object.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileEditView$$State`()
    }

}
