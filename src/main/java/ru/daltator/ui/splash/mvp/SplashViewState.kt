/*
 * Sits between the presenter and the attached views. Each call wraps itself in a command and lets
 * the strategy record it. It then forwards the call to every attached view and reports the command
 * as applied.
 */
package ru.daltator.ui.splash.mvp

import android.net.Uri

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun startPlayer(uri: Uri) {
        val command = StartPlayerCommand(uri)
        mViewCommands.beforeApply(command)

        // With no view attached the call ends here, and since SkipStrategy keeps no copy, the
        // command is lost.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.startPlayer(uri)
        }

        mViewCommands.afterApply(command)
    }

    override fun cancelPlaying() {
        val command = CancelPlayingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.cancelPlaying()
        }

        mViewCommands.afterApply(command)
    }

    inner class CancelPlayingCommand :
        ViewCommand<SplashView>("cancelPlaying", SkipStrategy::class.java) {
        /**
         * Repeats the call on a single view when this command is applied to it.
         */
        override fun apply(mvpView: SplashView) {
            mvpView.cancelPlaying()
        }
    }


    inner class StartPlayerCommand(val uri: Uri) :
        ViewCommand<SplashView>("startPlayer", SkipStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.startPlayer(uri)
        }
    }
}
