/*
 * Passes each LoginView call on to every attached view while routing it through the library's
 * view-command queue. Each method wraps its arguments in the matching inner command, hands it to
 * mViewCommands.beforeApply, returns early when no view is attached, and otherwise calls the same
 * method on each view in mViews before calling afterApply. Every command is tagged with
 * SkipStrategy, so the queue keeps none of them and nothing is replayed to a view that attaches
 * later. A call made while no view is attached is lost.
 */
package ru.daltator.ui.login.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `LoginView$$State`: MvpViewState<LoginView>(), LoginView {
    /**
     * The string is the method name, and the class is the strategy the queue consults to decide
     * whether to keep the command; apply repeats the call on one view with the stored error.
     */
    inner class ShowErrorCommand(val error: String): ViewCommand<LoginView>("showError",
            SkipStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showError(error)
        }
    }

    inner class HideErrorCommand: ViewCommand<LoginView>("hideError",
            SkipStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.hideError()
        }
    }

    inner class HideProgressCommand: ViewCommand<LoginView>("hideProgress",
            SkipStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowProgressCommand: ViewCommand<LoginView>("showProgress",
            SkipStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showProgress()
        }
    }

    inner class ShowSocialLoginCommand(val url: String): ViewCommand<LoginView>("showSocialLogin",
            SkipStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showSocialLogin(url)
        }
    }

    inner class ShowFestivalAlertCommand: ViewCommand<LoginView>("showFestivalAlert",
            SkipStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showFestivalAlert()
        }
    }

    /**
     * Every override below uses this same order: with two views attached, showError("Wrong
     * password") reaches both, and with none it stops after beforeApply.
     */
    override fun showError(error: String) {
        val command: ShowErrorCommand = ShowErrorCommand(error)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply; under SkipStrategy the command is not queued either, so
        // nothing remains for a view that attaches afterwards.
        if (hasNotView()) {
            return
        }

        mViews.forEach {  it.showError(error) }

        mViewCommands.afterApply(command)
    }

    override fun hideError() {
        val command: HideErrorCommand = HideErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {  it.hideError() }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command: HideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {  it.hideProgress() }

        mViewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command: ShowProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {  it.showProgress() }

        mViewCommands.afterApply(command)
    }

    override fun showSocialLogin(url: String) {
        val command: ShowSocialLoginCommand = ShowSocialLoginCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach {  it.showSocialLogin(url) }

        mViewCommands.afterApply(command)
    }

    override fun showFestivalAlert() {
        val command: ShowFestivalAlertCommand = ShowFestivalAlertCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // The url-free alert is sent to all attached views at once, so each must tolerate showing
        // it even if another already has.
        mViews.forEach {  it.showFestivalAlert() }

        mViewCommands.afterApply(command)
    }

}
