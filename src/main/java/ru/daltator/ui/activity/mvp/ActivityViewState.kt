/*
 * Sits between the presenter and all attached ActivityView instances and forwards every call to
 * them. Each call is wrapped in a command object that the view-state's command queue sees before
 * and after delivery. Every method follows the same order: build the command, hand it to
 * beforeApply, return early when no view is attached, otherwise call the same method on each view,
 * then call afterApply. All commands carry SkipStrategy, so nothing is queued for replay. The
 * inner command classes hold a call's arguments and repeat the call through apply.
 */
package ru.daltator.ui.activity.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

// Name follows Moxy's generated view state naming, which is resolved by name
class `ActivityView$$State` :  MvpViewState<ActivityView>(), ActivityView {

    override fun showRateAppDialogLoading(show: Boolean) {
        val command = ShowRateAppDialogLoadingCommand(show)
        // beforeApply runs before the view check, so the strategy sees the command even with no
        // view attached. Under SkipStrategy nothing is stored, so a call made while detached is
        // lost.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so the queue is told about a command only when at
        // least one view received it.
        if (hasNotView()) {
            return
        }

        // mViews holds the views currently attached to this state, and each one receives the same
        // call with the same arguments.
        for (view in mViews) {
            view!!.showRateAppDialogLoading(show)
        }

        // afterApply comes last, so the strategy acts only after every attached view has run the
        // call.
        mViewCommands.afterApply(command)
    }

    /**
     * Same build, beforeApply, view check, deliver and afterApply order as above, for a call with
     * no arguments.
     */
    override fun showGooglePlayRateAlert() {
        val command = ShowGooglePlayRateAlertCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showGooglePlayRateAlert()
        }

        mViewCommands.afterApply(command)
    }

    override fun showFullDescriptionRateAlert(rating: Int) {
        val command = ShowFullDescriptionRateAlertCommand(rating)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showFullDescriptionRateAlert(rating)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRateAppDialogError(string: String) {
        val command = ShowRateAppDialogErrorCommand(string)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showRateAppDialogError(string)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideRateAppDialog() {
        val command = HideRateAppDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.hideRateAppDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both the point count and the bonus flag are captured in the command, so apply repeats the
     * call with exactly these values.
     */
    override fun showGiftUsedAlert(point: Int, firstTimeBonus: Boolean) {
        val command = ShowGiftUsedAlertCommand(point, firstTimeBonus)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showGiftUsedAlert(point, firstTimeBonus)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRateAlert(currentFragmentGetGift: Boolean) {
        val command = ShowRateAlertCommand(currentFragmentGetGift)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showRateAlert(currentFragmentGetGift)
        }

        mViewCommands.afterApply(command)
    }

    override fun showApiOutdatedAlert() {
        val command = ShowApiOutdatedAlertCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view!!.showApiOutdatedAlert()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command passes its method name as the tag and SkipStrategy as the strategy class the
     * queue consults. Its apply repeats the original call on the given view using the stored
     * fields.
     */
    inner class ShowGiftUsedAlertCommand(val point: Int,
                                         val firstTimeBonus: Boolean) : ViewCommand<ActivityView>(
            "showGiftUsedAlert", SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showGiftUsedAlert(point, firstTimeBonus)
        }
    }

    inner class HideRateAppDialogCommand : ViewCommand<ActivityView>("hideRateAppDialog",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.hideRateAppDialog()
        }
    }

    /**
     * The message string is stored in the command unchanged and passed through as is on apply.
     */
    inner class ShowRateAppDialogErrorCommand(val string: String) : ViewCommand<ActivityView>("showRateAppDialogError",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showRateAppDialogError(string)
        }
    }

    inner class ShowFullDescriptionRateAlertCommand(val rating: Int) : ViewCommand<ActivityView>("showFullDescriptionRateAlert",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showFullDescriptionRateAlert(rating)
        }
    }

    inner class ShowGooglePlayRateAlertCommand : ViewCommand<ActivityView>("showGooglePlayRateAlert",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showGooglePlayRateAlert()
        }
    }

    inner class ShowRateAppDialogLoadingCommand(val show: Boolean) : ViewCommand<ActivityView>("showRateAppDialogLoading",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showRateAppDialogLoading(show)
        }
    }

    inner class ShowRateAlertCommand(val currentFragmentGetGift: Boolean) : ViewCommand<ActivityView>("showRateAlert",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showRateAlert(currentFragmentGetGift)
        }
    }

    /**
     * Carries no fields, so every instance repeats the identical call.
     */
    inner class ShowApiOutdatedAlertCommand : ViewCommand<ActivityView>("showApiOutdatedAlert",
            SkipStrategy::class.java) {

        override fun apply(mvpView: ActivityView) {
            mvpView.showApiOutdatedAlert()
        }
    }
}
