package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its generated name
open class `ChoiceInterestsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new view state for this presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView?> =
        `ChoiceInterestsView$$State`()
}
