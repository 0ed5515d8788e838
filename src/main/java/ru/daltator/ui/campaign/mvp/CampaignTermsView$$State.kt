/*
 * Forwards each call made on CampaignTermsView to every view currently attached to this state
 * object. Each method first wraps its arguments in an inner ViewCommand and passes it to the
 * command queue's beforeApply. If at least one view is attached, it then calls the same method on
 * each view in mViews, and afterApply runs last. A command's apply replays the call with the
 * stored arguments on one given view. Every command uses SkipStrategy, so the queue keeps none of
 * them, and a view that attaches after a call never receives it.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import java.util.Calendar

// Moxy locates the view state by this generated-style class name
class `CampaignTermsView$$State` : MvpViewState<CampaignTermsView>(), CampaignTermsView {

    /**
     * Stores the arguments so the call can be replayed on one view; the name string passed to
     * ViewCommand is the tag the strategy sees, and giftName and giftDescription may be null.
     */
    inner class ShowCampaignInfoCommand(val photoUrl: String, val giftName: String?, val giftDescription: String?)
        : ViewCommand<CampaignTermsView>("showCampaignInfo", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.showCampaignInfo(photoUrl, giftName, giftDescription)
        }
    }

    override fun showCampaignInfo(photoUrl: String, giftName: String?, giftDescription: String?) {
        // The command is built and given to beforeApply even when no view is attached, so the
        // strategy sees every call.
        val command = ShowCampaignInfoCommand(photoUrl, giftName, giftDescription)
        mViewCommands.beforeApply(command)

        // With no view attached the method returns here, so the views are not called and
        // afterApply is skipped; SkipStrategy has queued nothing, so the call is lost.
        if (hasNotView()) return

        // Each view is called directly rather than through command.apply, with the arguments
        // unchanged, nulls included.
        mViews.forEach {
            it.showCampaignInfo(photoUrl, giftName, giftDescription)
        }

        // Runs only after every attached view has handled the call.
        mViewCommands.afterApply(command)
    }

    /**
     * The range arrives as text, so this class converts or validates no dates.
     */
    inner class UpdateTermEndDateCommand(val range: String)
        : ViewCommand<CampaignTermsView>("updateTermEndDate", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.updateTermEndDate(range)
        }
    }

    override fun updateTermEndDate(range: String) {
        val command = UpdateTermEndDateCommand(range)
        mViewCommands.beforeApply(command)

        // Same early return as in showCampaignInfo: with no attached view this update is dropped.
        if (hasNotView()) return

        mViews.forEach {
            it.updateTermEndDate(range)
        }

        mViewCommands.afterApply(command)
    }

    inner class UpdateTermStartDateCommand(val range: String)
        : ViewCommand<CampaignTermsView>("updateTermStartDate", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.updateTermStartDate(range)
        }
    }

    override fun updateTermStartDate(range: String) {
        val command = UpdateTermStartDateCommand(range)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.updateTermStartDate(range)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * date is already text; it is passed to the view as given.
     */
    inner class UpdateCashOutDateCommand(val date: String)
        : ViewCommand<CampaignTermsView>("updateCashOutDate", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.updateCashOutDate(date)
        }
    }

    override fun updateCashOutDate(date: String) {
        val command = UpdateCashOutDateCommand(date)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.updateCashOutDate(date)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The two Calendar values are held by reference, not copied, so later changes the caller makes
     * to them also show when apply runs.
     */
    inner class ShowTermEndDatePickerCommand(val termDateEnd: Calendar, val minimumDate: Calendar)
        : ViewCommand<CampaignTermsView>("showTermEndDatePicker", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.showTermEndDatePicker(termDateEnd, minimumDate)
        }
    }

    override fun showTermEndDatePicker(termDateEnd: Calendar, minimumDate: Calendar) {
        val command = ShowTermEndDatePickerCommand(termDateEnd, minimumDate)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        // Every attached view receives the same Calendar instances, so a view that changes one
        // also changes what the others and the caller see.
        mViews.forEach {
            it.showTermEndDatePicker(termDateEnd, minimumDate)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowTermStartDatePickerCommand(val termDateStart: Calendar, val minimumDate: Calendar)
        : ViewCommand<CampaignTermsView>("showTermStartDatePicker", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.showTermStartDatePicker(termDateStart, minimumDate)
        }
    }

    /**
     * Follows the same steps as showTermEndDatePicker, with the start date in place of the end
     * date.
     */
    override fun showTermStartDatePicker(termDateStart: Calendar, minimumDate: Calendar) {
        val command = ShowTermStartDatePickerCommand(termDateStart, minimumDate)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showTermStartDatePicker(termDateStart, minimumDate)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowCashOutDatePickerCommand(val initialDate: Calendar, val minimumDate: Calendar)
        : ViewCommand<CampaignTermsView>("showCashOutDatePicker", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.showCashOutDatePicker(initialDate, minimumDate)
        }
    }

    /**
     * initialDate and minimumDate reach each view exactly as passed; no check here ensures that
     * one is not earlier than the other.
     */
    override fun showCashOutDatePicker(initialDate: Calendar, minimumDate: Calendar) {
        val command = ShowCashOutDatePickerCommand(initialDate, minimumDate)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showCashOutDatePicker(initialDate, minimumDate)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The image URL is passed through unchanged.
     */
    inner class ShowGiftImageCommand(val imageUrl: String)
        : ViewCommand<CampaignTermsView>("showGiftImage", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.showGiftImage(imageUrl)
        }
    }

    override fun showGiftImage(imageUrl: String) {
        val command = ShowGiftImageCommand(imageUrl)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showGiftImage(imageUrl)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This command carries no state, so only its tag tells it apart from the other commands.
     */
    inner class ShowSupertargetedModeCommand : ViewCommand<CampaignTermsView>("showSupertargetedMode", SkipStrategy::class.java) {
        override fun apply(mvpView: CampaignTermsView) {
            mvpView.showSupertargetedMode()
        }
    }

    override fun showSupertargetedMode() {
        val command = ShowSupertargetedModeCommand()
        mViewCommands.beforeApply(command)

        // A mode switch made while no view is attached is not remembered for views that attach
        // later.
        if (hasNotView()) return

        mViews.forEach {
            it.showSupertargetedMode()
        }

        mViewCommands.afterApply(command)
    }

}
