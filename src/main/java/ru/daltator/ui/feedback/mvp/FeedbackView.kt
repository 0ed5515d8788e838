/*
 * Commands the feedback presenter sends to its screen; the SkipStrategy on the interface means
 * none is stored for a view that attaches later.
 */
package ru.daltator.ui.feedback.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface FeedbackView : MvpView {

    // состояние
    fun showProgress(show: Boolean)

    fun showFeedbackError(message: String)

    fun setInitialRate(initialRate: Int)
}
