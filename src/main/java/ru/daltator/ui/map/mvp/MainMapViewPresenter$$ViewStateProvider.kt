/*
 * Supplies the Moxy view state for this presenter by returning a fresh `MainMapView$$State` on
 * each request.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `MainMapViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MainMapView$$State`()
    }
}
