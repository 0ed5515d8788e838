/*
 * Forwards finished-campaigns view calls to attached views in the same beforeApply, call,
 * afterApply order. Both commands use SkipStrategy, so calls made while no view is attached are
 * dropped.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.ui.advcabinet.adapters.CampaignAdapter

class `FinishedCampaignsView$$State` : MvpViewState<FinishedCampaignsView>(), FinishedCampaignsView {

    /**
     * The adapter is not kept when no view is attached, so setAdapter must be called again after a
     * view attaches.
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

    inner class ShowNoCampaignsCommand(val show: Boolean) :
        ViewCommand<FinishedCampaignsView>("showNoCampaigns", SkipStrategy::class.java) {

        override fun apply(mvpView: FinishedCampaignsView) {
            mvpView.showNoCampaigns(show)
        }
    }

    /**
     * Holds the adapter so apply() can install it on the given view; under SkipStrategy it is not
     * replayed.
     */
    inner class SetAdapterCommand(val adapter: CampaignAdapter) :
        ViewCommand<FinishedCampaignsView>("setAdapter", SkipStrategy::class.java) {

        override fun apply(mvpView: FinishedCampaignsView) {
            mvpView.setAdapter(adapter)
        }
    }

}
