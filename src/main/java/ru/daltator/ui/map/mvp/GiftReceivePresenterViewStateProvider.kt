/*
 * Supplies the view-state object for GiftReceivePresenter by returning a new
 * GiftReceiveView$$State on each call.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GiftReceivePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?> = `GiftReceiveView$$State`()

}
