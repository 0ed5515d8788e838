/*
 * Lists the calls the gift description presenter makes on its screen. Because of SkipStrategy,
 * none of them is replayed to a view that attaches later.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface GiftDescriptionView: MvpView {

    fun showGift(name: String, giftDescription: String?)
    fun showGiftImage(imageUrl: String)
    fun showGiftNameError(error: String)
    fun showGiftDescriptionError(string: String)
    fun hideGiftNameError()
}
