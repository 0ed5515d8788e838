/*
 * Declares the five calls the gift type presenter sends to its view: binding adapters, content and
 * loading visibility, category selection and enabling Continue. The class-level SkipStrategy means
 * none of these calls is kept for a view attached later.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.daltator.ui.campaign.adapters.GiftsAdapter
import ru.daltator.ui.campaign.adapters.GiftsCategoryAdapter

@StateStrategyType(value = SkipStrategy::class)
interface GiftTypeView : MvpView {
    fun setAdapter(categoryAdapter: GiftsCategoryAdapter, giftsAdapter: GiftsAdapter)
    fun showContent(show: Boolean)
    fun selectCategory(index: Int)
    fun setContinueEnabled(enabled: Boolean)
    fun showLoading(show: Boolean)
}
