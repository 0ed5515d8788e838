/*
 * Contract for the welcome pager screen. Each command keeps only its latest call queued, so a view
 * that attaches again gets the current page.
 */
package ru.daltator.ui.welcome.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface WelcomeView : MvpView {


    fun changeDots(pageNumber: Int)

    fun changeText(pageNumber: Int)

}
