/*
 * Stands between the presenter and the attached AgencyInfoView instances. Each interface call is
 * wrapped in a command and passed to the command queue through beforeApply. It is then forwarded
 * to every attached view and reported through afterApply. With no view attached, the method
 * returns right after beforeApply, so afterApply is not reached. Every command uses SkipStrategy,
 * and its apply repeats the original call on a given view.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.core.schemas.GetAgencyCurrentStatsResponse
import ru.daltator.ui.settings.adapters.LinkedOrgsAdapter

open class `AgencyInfoView$$State` : MvpViewState<AgencyInfoView>(), AgencyInfoView {


    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        // Each attached view receives the same argument; for example, with two views,
        // showLoading(true) runs twice.
        for (view in mViews) {
            view.showLoading(show)
        }
        mViewCommands.afterApply(command)

    }


    override fun attachAdapter(adapter: LinkedOrgsAdapter) {
        val command = AttachAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        for (view in mViews) {
            view.attachAdapter(adapter)
        }
        mViewCommands.afterApply(command)

    }


    override fun showCurrentStats(response: GetAgencyCurrentStatsResponse) {
        val command = ShowCurrentStatsCommand(
            response
        )
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return

        for (view in mViews) {
            view.showCurrentStats(response)
        }
        mViewCommands.afterApply(command)

    }

    /**
     * Keeps the response object so apply can repeat showCurrentStats with exactly that object.
     */
    open inner class ShowCurrentStatsCommand(
        val response: GetAgencyCurrentStatsResponse
    ) : ViewCommand<AgencyInfoView>(
        "showCurrentStats",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: AgencyInfoView) {
            mvpView.showCurrentStats(response)
        }

    }

    open inner class AttachAdapterCommand(
        val adapter: LinkedOrgsAdapter
    ) : ViewCommand<AgencyInfoView>(
        "attachAdapter",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: AgencyInfoView) {
            mvpView.attachAdapter(adapter)
        }

    }

    /**
     * The flag captured here is the value apply passes back to showLoading.
     */
    open inner class ShowLoadingCommand(
        val show: Boolean
    ) : ViewCommand<AgencyInfoView>(
        "showLoading",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: AgencyInfoView) {
            mvpView.showLoading(show)
        }

    }

}
