/*
 * Supplies Moxy with a fresh BlockedUsersView$$State object as the view state for
 * BlockedUsersViewPresenter.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BlockedUsersViewPresenter$$ViewStateProvider` : ViewStateProvider() {

   override fun getViewState(): MvpViewState<out MvpView> {
       return `BlockedUsersView$$State`()
    }

}
