/*
 * Supplies the view state for ActivityViewPresenter, creating a new ActivityView$$State on each
 * call.
 */
package ru.daltator.ui.activity.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ActivityViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ActivityView$$State`()
    }
}
