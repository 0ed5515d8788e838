/*
 * Forwards each SendSocialGiftSummaryView call to the attached views through a Moxy command
 * object. Each method builds its command and hands it to mViewCommands.beforeApply. It then
 * returns if no view is attached; otherwise it calls the matching method on each view in mViews
 * and passes the command to afterApply. All five commands use SkipStrategy, so none is kept for
 * views that attach later.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.core.schemas.SocialGiftDeliveryRequest

// Moxy finds this view state by its generated class name
open class `SendSocialGiftSummaryView$$State` : MvpViewState<SendSocialGiftSummaryView>(), SendSocialGiftSummaryView {
    override fun showLoading() {
        val showLoadingCommand = ShowLoadingCommand()
        // Under SkipStrategy, beforeApply does not store the command. A showLoading issued while
        // no view is attached is therefore lost rather than delivered on the next attach.
        mViewCommands.beforeApply(showLoadingCommand)

        // The early return also skips afterApply, so when no view is attached the command queue
        // sees only beforeApply.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(showLoadingCommand)
    }

    override fun hideLoading() {
        val hideLoadingCommand = HideLoadingCommand()
        mViewCommands.beforeApply(hideLoadingCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(hideLoadingCommand)
    }

    /**
     * The four arguments are captured in the command before delivery, so every attached view
     * receives the same values.
     */
    override fun showSummary(deliveryRequest: SocialGiftDeliveryRequest, time: String, startHour: Int, endHour: Int) {
        val showSummaryCommand = ShowSummaryCommand(deliveryRequest, time, startHour, endHour)
        mViewCommands.beforeApply(showSummaryCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSummary(deliveryRequest, time, startHour, endHour)
        }

        mViewCommands.afterApply(showSummaryCommand)
    }

    override fun showSuccessDialog() {
        val showSuccessDialogCommand = ShowSuccessDialogCommand()
        mViewCommands.beforeApply(showSuccessDialogCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog()
        }

        mViewCommands.afterApply(showSuccessDialogCommand)
    }

    override fun showError(message: String) {
        val showErrorCommand = ShowErrorCommand(message)
        mViewCommands.beforeApply(showErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showError(message)
        }

        mViewCommands.afterApply(showErrorCommand)
    }

    /**
     * Each inner command names its view method in its tag and applies exactly that call with its
     * stored arguments. The state methods above create them, but under SkipStrategy they are not
     * kept for replay.
     */
    inner class ShowLoadingCommand: ViewCommand<SendSocialGiftSummaryView>("showLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: SendSocialGiftSummaryView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<SendSocialGiftSummaryView>("hideLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: SendSocialGiftSummaryView) {
            mvpView.hideLoading()
        }
    }

    inner class ShowSummaryCommand(val deliveryRequest: SocialGiftDeliveryRequest, val time: String, val startHour: Int, val endHour: Int) : ViewCommand<SendSocialGiftSummaryView>("showSummary", SkipStrategy::class.java) {
        override fun apply(mvpView: SendSocialGiftSummaryView) {
            mvpView.showSummary(deliveryRequest, time, startHour, endHour)
        }
    }

    inner class ShowSuccessDialogCommand: ViewCommand<SendSocialGiftSummaryView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: SendSocialGiftSummaryView) {
            mvpView.showSuccessDialog()
        }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<SendSocialGiftSummaryView>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: SendSocialGiftSummaryView) {
            mvpView.showError(message)
        }
    }

}
