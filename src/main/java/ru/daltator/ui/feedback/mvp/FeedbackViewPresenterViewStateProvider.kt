/*
 * Supplies the presenter's view state, and each call to getViewState returns a new
 * `FeedbackView$$State`.
 */
package ru.daltator.ui.feedback.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FeedbackViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `FeedbackView$$State`()
}
