/*
 * Supplies the view-state object for FiltersViewPresenter by building a new FiltersView$$State on
 * each call.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FiltersViewPresenter$$ViewStateProvider`: ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> {
        return `FiltersView$$State`()
    }

}
