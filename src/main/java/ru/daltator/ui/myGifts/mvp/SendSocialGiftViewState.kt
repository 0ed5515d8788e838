/*
 * Implements SendSocialGiftView by turning each call into a command object. Each method builds its
 * command, passes it to mViewCommands.beforeApply, and stops if no view is attached. Otherwise it
 * calls the same method on every attached view and then calls afterApply. All three commands use
 * SkipStrategy, so a call made while no view is attached is dropped rather than delivered later.
 * Each inner command class stores its arguments and repeats the original call on the view it is
 * applied to.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import java.util.Calendar

class `SendSocialGiftView$$State` : MvpViewState<ru.daltator.ui.myGifts.mvp.SendSocialGiftView>(), ru.daltator.ui.myGifts.mvp.SendSocialGiftView {
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        // With no view attached the method returns before afterApply, and the call never reaches a
        // view.
        if (hasNotView()) {
            return
        }
        // Every attached view receives the same call.
        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun setDate(calendar: Calendar, startHour: Int, endHour: Int) {
        val command = SetDateCommand(calendar, startHour, endHour)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setDate(calendar, startHour, endHour)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand : ViewCommand<ru.daltator.ui.myGifts.mvp.SendSocialGiftView>("showLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: ru.daltator.ui.myGifts.mvp.SendSocialGiftView) {
            mvpView.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<ru.daltator.ui.myGifts.mvp.SendSocialGiftView>("hideLoading", SkipStrategy::class.java) {
        override fun apply(mvpView: ru.daltator.ui.myGifts.mvp.SendSocialGiftView) {
            mvpView.hideLoading()
        }
    }

    /**
     * The command holds the calendar reference and both hours as they were given, and passes them
     * unchanged to setDate.
     */
    inner class SetDateCommand(val calendar: Calendar, val startHour: Int, val endHour: Int) : ViewCommand<ru.daltator.ui.myGifts.mvp.SendSocialGiftView>("setDate", SkipStrategy::class.java) {
        override fun apply(mvpView: ru.daltator.ui.myGifts.mvp.SendSocialGiftView) {
            mvpView.setDate(calendar, startHour, endHour)
        }
    }

}
