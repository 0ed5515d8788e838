/*
 * Declares what a presenter can tell the campaign terms screen: campaign and gift info, three
 * dates as text, three date pickers with a lower bound, and a mode switch.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import java.util.Calendar

/**
 * Sets SkipStrategy as the default for every method; any method-level strategy annotation would
 * override it.
 */
@StateStrategyType(SkipStrategy::class)
interface CampaignTermsView : MvpView {

    fun showCampaignInfo(photoUrl: String, giftName: String?, giftDescription: String?)

    fun updateTermEndDate(range: String)

    fun updateTermStartDate(range: String)

    fun updateCashOutDate(date: String)

    fun showTermEndDatePicker(termDateEnd: Calendar, minimumDate: Calendar)

    fun showTermStartDatePicker(termDateStart: Calendar, minimumDate: Calendar)

    fun showCashOutDatePicker(initialDate: Calendar, minimumDate: Calendar)

    fun showGiftImage(imageUrl: String)

    fun showSupertargetedMode()

}
