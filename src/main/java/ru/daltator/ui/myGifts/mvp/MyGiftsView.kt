/*
 * Lists the gift list screen's updates, a nullable list of active gifts plus progress and loading
 * toggles, none of which is replayed under SkipStrategy.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.schemas.GetMyGiftsResponse

@StateStrategyType(SkipStrategy::class)
interface MyGiftsView : MvpView {
    fun showLoading(show: Boolean)
    fun showActiveGiftsList(backpackGifts: List<GetMyGiftsResponse>?)
    fun showProgress()
    fun hideProgress()
}
