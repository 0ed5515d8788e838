/*
 * A marker view for the gift tabs screen, with no methods for the presenter to call.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface MyGiftsTabsView : MvpView
