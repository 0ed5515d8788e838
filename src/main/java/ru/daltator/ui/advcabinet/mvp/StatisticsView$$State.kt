/*
 * Implements StatisticsView as a Moxy view state that turns each call into a command and forwards
 * it to the attached views. Every method follows the same order: build a ViewCommand holding the
 * arguments, pass it to mViewCommands.beforeApply, return early when no view is attached, call the
 * same method on each view in mViews, then pass the command to afterApply. Every command is
 * declared with SkipStrategy, which in Moxy keeps commands out of the replay queue. A call made
 * while no view is attached is therefore lost, and a view that attaches later starts without it.
 * The inner command classes store one call's arguments, and apply repeats that call on a given
 * view.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import java.util.Calendar

import ru.daltator.core.model.GiftStatistics
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse

class `StatisticsView$$State` : MvpViewState<StatisticsView>(), StatisticsView {

    override fun setStartDate(date: String) {
        val command = SetStartDateCommand(date)
        // beforeApply runs before the view check, so the strategy can update the command queue
        // even when nothing is attached.
        mViewCommands.beforeApply(command)

        // With no view attached the method stops here, and under SkipStrategy the call is not kept
        // for later.
        if (hasNotView()) {
            return
        }

        // mViews may hold several views, and each one receives the same arguments.
        for (view in mViews) {
            view.setStartDate(date)
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(command)
    }

    override fun setEndDate(date: String) {
        val command = SetEndDateCommand(date)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setEndDate(date)
        }

        mViewCommands.afterApply(command)
    }

    override fun setData(statistics: List<GiftStatistics>, isAgent: Boolean) {
        // Both arguments go into one command, so the list and the agent flag always reach the view
        // together.
        val command = SetDataCommand(statistics, isAgent)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setData(statistics, isAgent)
        }

        mViewCommands.afterApply(command)
    }

    override fun showStartDatePickerDialog(startDate: Calendar, minimumDate: Calendar) {
        // The command keeps the same Calendar objects the caller passed, so changes the caller
        // makes to them afterwards are visible through the command.
        val command = ShowStartDatePickerDialogCommand(startDate, minimumDate)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showStartDatePickerDialog(startDate, minimumDate)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEndDatePickerDialog(endDate: Calendar, minimumDate: Calendar) {
        val command = ShowEndDatePickerDialogCommand(endDate, minimumDate)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showEndDatePickerDialog(endDate, minimumDate)
        }

        mViewCommands.afterApply(command)
    }

    override fun showSummaryValue(value: String) {
        val command = ShowSummaryValueCommand(value)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSummaryValue(value)
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        // Loading on and off are separate calls to this method, and each is delivered only if a
        // view is attached at that moment.
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAgencySummaryStats(show: Boolean) {
        val command = ShowAgencySummaryStatsCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAgencySummaryStats(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showCurrentStats(response: GetAgencyCurrentStatsResponse) {
        val command  = ShowCurrentStatsCommand(response)
        mViewCommands.beforeApply(command)

        // Same early return as the other methods, written on one line.
        if (hasNotView()) return

        for (view in mViews) {
            view.showCurrentStats(response)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command tag, which matches the method name, and the
     * second selects the strategy for this command.
     */
    inner class ShowCurrentStatsCommand(val response: GetAgencyCurrentStatsResponse) : ViewCommand<StatisticsView>("showCurrentStats", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.showCurrentStats(response)
        }
    }

    inner class ShowAgencySummaryStatsCommand(val show: Boolean) : ViewCommand<StatisticsView>("showAgencySummaryStats", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.showAgencySummaryStats(show)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<StatisticsView>("showLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.showLoading(show)
        }
    }

    inner class ShowSummaryValueCommand(val value: String) : ViewCommand<StatisticsView>("showSummaryValue", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.showSummaryValue(value)
        }
    }

    inner class ShowEndDatePickerDialogCommand(val endDate: Calendar, val minimumDate: Calendar) :
            ViewCommand<StatisticsView>("showEndDatePickerDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.showEndDatePickerDialog(endDate, minimumDate)
        }
    }

    inner class ShowStartDatePickerDialogCommand(val startDate: Calendar, val minimumDate: Calendar) :
            ViewCommand<StatisticsView>("showStartDatePickerDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.showStartDatePickerDialog(startDate, minimumDate)
        }
    }

    /**
     * apply passes the stored list and flag back unchanged, so repeating the command shows the
     * same data again.
     */
    inner class SetDataCommand(val statistics: List<GiftStatistics>, val isAgent: Boolean) : ViewCommand<StatisticsView>("setData", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.setData(statistics, isAgent)
        }
    }

    inner class SetEndDateCommand(val date: String) : ViewCommand<StatisticsView>("setEndDate", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.setEndDate(date)
        }
    }

    inner class SetStartDateCommand(val date: String) : ViewCommand<StatisticsView>("setStartDate", SkipStrategy::class.java) {
        override fun apply(mvpView: StatisticsView) {
            mvpView.setStartDate(date)
        }
    }
}
