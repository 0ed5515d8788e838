/*
 * Loads gift-money statistics for a date range and pushes them to the Moxy view state. Attaching
 * the view shows the default range and calls getStatistics, which runs the two agency requests
 * when the current org is an agent, or else hides the agency summary and runs the org request. The
 * startDate and endDate Calendars are shared state: the picker callbacks change them and then
 * fetch again. Each request is tied to the presenter through unSubscribeOnDestroy, and on error
 * processError gets a callback that reruns the same request with the current dates.
 */
package ru.daltator.ui.advcabinet.mvp

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import java.util.Calendar

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper

@InjectViewState
class StatisticsViewPresenter(private val router: ExtendedRouter) : BasePresenter<StatisticsView>() {
    @Inject lateinit var clientApi: ApiService
    @Inject lateinit var appContext: Context
    @Inject lateinit var dateTimeHelper: DateTimeHelper
    @Inject lateinit var settingsManager: ClientSettingsManager
    @Inject lateinit var networkUtils: NetworkUtils

    private val startDate = Calendar.getInstance()
    private val endDate = Calendar.getInstance()
    /**
     * Fixed in init to midnight on the first day of a set year and passed as the start picker's
     * lower bound.
     */
    private val minimumDate = Calendar.getInstance()

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        minimumDate.set(Calendar.YEAR, 2019)
        minimumDate.set(Calendar.MONTH, 0)
        minimumDate.set(Calendar.DAY_OF_MONTH, 1)
        minimumDate.set(Calendar.SECOND, 0)
        minimumDate.set(Calendar.MINUTE, 0)
        minimumDate.set(Calendar.HOUR_OF_DAY, 0)
        // The default range is one calendar month back from endDate, and both ends keep the
        // current time of day.
        startDate.add(Calendar.MONTH, -1)
    }

    override fun attachView(view: StatisticsView) {
        super.attachView(view)
        viewState.setStartDate(dateTimeHelper.getTime(startDate.time, "dd.MM.yyyy"))
        viewState.setEndDate(dateTimeHelper.getTime(endDate.time, "dd.MM.yyyy"))
        getStatistics()
    }

    private fun getStatistics() {
        // Comparing with true treats a null org the same as a non-agent.
        if (settingsManager.currentUserOrg?.isAgent == true) {
            getAgencyStatistics()
            // Both agency requests run at once and each toggles showLoading, so whichever finishes
            // first hides the loader while the other may still be running.
            getAgencyCurrentStats()
        } else {
            viewState.showAgencySummaryStats(false)
            getOrgStatistics()
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    internal fun getOrgStatistics() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(clientApi.getOrgStatistics(settingsManager.currentUserOrg?.orgId,
            settingsManager.currentUserOrg?.orgKey,
            dateTimeHelper.getTime(startDate.time, "dd-MM-yyyy HH:mm:ss"),
            dateTimeHelper.getTime(endDate.time, "dd-MM-yyyy HH:mm:ss"))
            .compose(RxUtils.applySchedulers())
            .subscribe({
                viewState.showLoading(false)
                viewState.setData(it, false)
                var totalSumm = 0.0
                // Null rows and null giftMoney count as zero; for example 10.0, null and 2.5 sum
                // to 12.5, which is then formatted with one decimal.
                it.forEach { totalSumm += it?.giftMoney ?: 0.0 }
                viewState.showSummaryValue(appContext.getString(R.string.price_mask,
                    TextHelper.formatDoubleOneDecimal(totalSumm)))
            }, {
                viewState.showLoading(false)
                networkUtils.processError(it, null, router, router) {
                    getOrgStatistics()
                }
            }))
    }

    private fun getAgencyStatistics() {
        viewState.showLoading(true)
        unSubscribeOnDestroy(clientApi.getAgencyStatistics(settingsManager.currentUserOrg?.orgId,
            settingsManager.currentUserOrg?.orgKey,
            dateTimeHelper.getTime(startDate.time, "dd-MM-yyyy HH:mm:ss"),
            dateTimeHelper.getTime(endDate.time, "dd-MM-yyyy HH:mm:ss"))
            .compose(RxUtils.applySchedulers())
            .subscribe({
                viewState.showLoading(false)
                viewState.setData(it, true)
                var totalSumm = 0.0
                it.forEach { totalSumm += it?.giftMoney ?: 0.0 }
                viewState.showSummaryValue(appContext.getString(R.string.price_mask,
                    TextHelper.formatDoubleOneDecimal(totalSumm)))
            }, {
                viewState.showLoading(false)
                networkUtils.processError(it, null, router, router) {
                    getAgencyStatistics()
                }
            }))
    }

    internal fun getAgencyCurrentStats() {
        viewState.showLoading(true)
        // Takes the id and key from currentOrgId and currentOrgKey rather than from
        // currentUserOrg, and sends no date range.
        unSubscribeOnDestroy(clientApi.getCurrentAgencyStats(settingsManager.currentOrgId,
            settingsManager.currentOrgKey)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                viewState.showLoading(false)
                viewState.showAgencySummaryStats(true)
                viewState.showCurrentStats(it)
            }, {
                viewState.showLoading(false)
                networkUtils.processError(it, null, router, router) {
                    getAgencyCurrentStats()
                }
            }))
    }

    fun onStartDateClicked() {
        viewState.showStartDatePickerDialog(startDate, minimumDate)
    }

    fun onEndDateClicked() {
        // startDate is the end picker's lower bound, so the end cannot be picked before the start.
        viewState.showEndDatePickerDialog(endDate, startDate)
    }

    fun onStartDateChanged(startDate: Calendar) {
        // Copies the millis instead of keeping the picker's Calendar, so later changes to that
        // Calendar do not reach this field.
        this.startDate.time = startDate.time
        viewState.setStartDate(dateTimeHelper.getTime(startDate.time, "dd.MM.yyyy"))
        // A start later than the end moves the end to one day after the new start. The fetch that
        // follows runs either way.
        if (this.startDate.after(endDate)) {
            endDate.time = this.startDate.time
            endDate.add(Calendar.DAY_OF_YEAR, 1)
            viewState.setEndDate(dateTimeHelper.getTime(endDate.time, "dd.MM.yyyy"))
        }
        getStatistics()
    }

    fun onEndDateChanged(endDate: Calendar) {
        // An end that is not strictly after the start is dropped, with no display update and no
        // fetch. The check compares full times, so a later time on the same day still passes.
        if (endDate.after(startDate)) {
            this.endDate.time = endDate.time
            viewState.setEndDate(dateTimeHelper.getTime(endDate.time, "dd.MM.yyyy"))
            getStatistics()
        }
    }
}
