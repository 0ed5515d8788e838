/*
 * Declares the commands the AR gift presenter sends its view: draw gifts at given placements,
 * shift them as the device rotates, remove a collected one, and show gift info, success or error.
 * Every command uses AddToEndStrategy, so Moxy keeps each call and replays them in order to a
 * reattached view.
 */
package ru.daltator.ui.armode.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.daltator.ui.map.adapters.GiftQS

interface ArBackwardCompabilityView : MvpView {

    @StateStrategyType(AddToEndStrategy::class)
    fun drawGifts(markers: ArrayList<GiftQS>, params: List<ArBackwardCompabilityViewPresenter.RandomizePlacementParameters>)

    @StateStrategyType(AddToEndStrategy::class)
    fun removeArImage(viewId: Int)

    @StateStrategyType(AddToEndStrategy::class)
    fun giftGot(gift: GiftQS)

    @StateStrategyType(AddToEndStrategy::class)
    fun showGiftInfoWindow(marker: GiftQS)

    @StateStrategyType(AddToEndStrategy::class)
    fun showGotGiftError()

    @StateStrategyType(AddToEndStrategy::class)
    fun moveArImagesTo(xChanged: Boolean, x: Float, yChanged: Boolean, y: Float)
}
