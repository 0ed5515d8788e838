package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its generated class name
class `StatisticsViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new `StatisticsView$$State` instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StatisticsView$$State`()
    }
}
