/*
 * Lists the commands a presenter can send to the super prize screen. SkipStrategy on the interface
 * means none of them is kept for replay to a view that attaches later.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.daltator.core.model.Gift
import ru.daltator.ui.myGifts.adapters.SuperprizesAdapter

@StateStrategyType(SkipStrategy::class)
interface SuperPrizeView: MvpView {

    fun setAdapter(adapter: SuperprizesAdapter)

    fun showLoading(show: Boolean)

    fun setUserPointsCount(count: Int)

    fun showNotEnoughPointsAlert(price: Int)

    fun showBuyGiftAlert(gift: Gift)

    fun showBuyGiftSuccessfulAlert()

    fun showAlreadyHaveThisGiftAlert()
}
