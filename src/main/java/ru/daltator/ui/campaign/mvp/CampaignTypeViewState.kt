/*
 * Wraps CampaignTypeView so that each showLoading call becomes a command, which is forwarded to
 * every attached view.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `CampaignTypeView$$State` : MvpViewState<CampaignTypeView>(), CampaignTypeView {
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        mViewCommands.beforeApply(command)

        // With no view attached, the call returns before afterApply. Under SkipStrategy it is not
        // kept for views that attach later.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading(show)
        }

        mViewCommands.afterApply(command)
    }


    inner class ShowLoadingCommand constructor(@JvmField val show: Boolean) : ViewCommand<CampaignTypeView>("showLoading", SkipStrategy::class.java) {

        override fun apply(mvpView: CampaignTypeView) {
            mvpView.showLoading(show)
        }
    }
}
