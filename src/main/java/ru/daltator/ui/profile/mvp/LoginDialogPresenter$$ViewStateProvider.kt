package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its generated name
class `LoginDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `LoginBusinessView$$State`()
    }
}
