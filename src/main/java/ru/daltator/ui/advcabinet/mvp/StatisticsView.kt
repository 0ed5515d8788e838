/*
 * Lists the calls a statistics presenter can make on its screen: the period's start and end dates
 * and their picker dialogs, the statistics list, the summary value, the loading indicator and the
 * agency figures. Each picker receives the current date and a minimum date. SkipStrategy on the
 * interface applies to every method, so a call made while no view is attached is not replayed.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.Calendar

import ru.daltator.core.model.GiftStatistics
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse

@StateStrategyType(SkipStrategy::class)
interface StatisticsView : MvpView {

    fun setStartDate(date: String)

    fun setEndDate(date: String)

    fun setData(statistics: List<GiftStatistics>, isAgent: Boolean)

    fun showStartDatePickerDialog(startDate: Calendar, minimumDate: Calendar)

    fun showEndDatePickerDialog(endDate: Calendar, minimumDate: Calendar)

    fun showSummaryValue(value: String)

    fun showLoading(show: Boolean)

    fun showAgencySummaryStats(show: Boolean)

    fun showCurrentStats(response: GetAgencyCurrentStatsResponse)
}
