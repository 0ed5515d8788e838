/*
 * View contract for the gift-sending screen: showing and hiding loading, and displaying a chosen
 * date with start and end hours.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.Calendar

/**
 * With SkipStrategy, calls made while no view is attached are not kept for later replay.
 */
@StateStrategyType(SkipStrategy::class)
interface SendSocialGiftView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun setDate(calendar: Calendar, startHour: Int, endHour: Int)
}
