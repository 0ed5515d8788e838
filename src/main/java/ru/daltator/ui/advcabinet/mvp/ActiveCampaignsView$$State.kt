/*
 * Stands in for the active-campaigns view on the presenter side. Each view method wraps its
 * arguments in a command, passes it to the command queue's beforeApply, calls the same method on
 * every attached view, then calls afterApply. All seven commands use SkipStrategy, so under Moxy
 * none is kept in the queue. A call made while no view is attached is dropped and is not replayed
 * when a view attaches later. The inner command classes hold the arguments and repeat the matching
 * view call in apply().
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.core.model.Campaign
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter

class `ActiveCampaignsView$$State` : MvpViewState<ActiveCampaignsView>(), ActiveCampaignsView {

    /**
     * Every method here follows the same order. beforeApply runs before any view is touched so the
     * strategy sees the command first. The early return when no view is attached skips afterApply,
     * and under SkipStrategy nothing is left behind.
     */
    override fun setAdapter(adapter: CampaignAdapter) {
        val command = SetAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    override fun showNoCampaigns(show: Boolean) {
        val command = ShowNoCampaignsCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showNoCampaigns(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showCampaignStoppedSuccess() {
        val command = ShowCampaignStoppedSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showCampaignStoppedSuccess()
        }
        mViewCommands.afterApply(command)
    }

    override fun showStopCampaignAlert(item: Campaign) {
        val command = ShowStopCampaignAlertCommand(item)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showStopCampaignAlert(item)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * For example, showLoading(true) sent before a view attaches is lost, so a view that attaches
     * later gets no loading call until the presenter sends one again.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoading(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The alert calls carry the Campaign so the view can ask about that exact item; the start and
     * stop success messages take no argument.
     */
    override fun showStartCampaignAlert(item: Campaign) {
        val command = ShowStartCampaignAlertCommand(item)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showStartCampaignAlert(item)
        }
        mViewCommands.afterApply(command)
    }

    override fun showCampaignStartedSuccess() {
        val command = ShowCampaignStartedSuccessCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showCampaignStartedSuccess()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The string passed to ViewCommand is the tag that identifies the command in the queue, and it
     * matches the view method name. The strategy class decides whether the command is stored.
     */
    inner class ShowCampaignStartedSuccessCommand :
        ViewCommand<ActiveCampaignsView>("showCampaignStartedSuccess", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.showCampaignStartedSuccess()
        }
    }

    /**
     * Keeps the campaign given to showStartCampaignAlert so apply() passes that same object to
     * whichever view it runs on.
     */
    inner class ShowStartCampaignAlertCommand(val item: Campaign) :
        ViewCommand<ActiveCampaignsView>("showStartCampaignAlert", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.showStartCampaignAlert(item)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<ActiveCampaignsView>("showLoading", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.showLoading(show)
        }
    }

    inner class ShowStopCampaignAlertCommand(val item: Campaign) :
        ViewCommand<ActiveCampaignsView>("showStopCampaignAlert", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.showStopCampaignAlert(item)
        }
    }

    inner class ShowCampaignStoppedSuccessCommand :
        ViewCommand<ActiveCampaignsView>("showCampaignStoppedSuccess", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.showCampaignStoppedSuccess()
        }
    }

    inner class ShowNoCampaignsCommand(val show: Boolean) :
        ViewCommand<ActiveCampaignsView>("showNoCampaigns", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.showNoCampaigns(show)
        }
    }

    /**
     * Holds the list adapter so apply() can install it on a view; under SkipStrategy this only
     * happens for views attached at call time.
     */
    inner class SetAdapterCommand(val adapter: CampaignAdapter) :
        ViewCommand<ActiveCampaignsView>("setAdapter", SkipStrategy::class.java) {

        override fun apply(mvpView: ActiveCampaignsView) {
            mvpView.setAdapter(adapter)
        }
    }

}
