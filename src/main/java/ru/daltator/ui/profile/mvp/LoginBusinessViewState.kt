/*
 * Implements LoginBusinessView as a Moxy view state. Each of its five methods builds a matching
 * ViewCommand and passes it to mViewCommands.beforeApply. When any view is attached, it forwards
 * the call to every view in mViews and then calls afterApply. All commands use SkipStrategy, so
 * none is stored. For example, a view attached just after showProgress will not show the progress
 * indicator, and an error sent while the screen is detached is never displayed.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

open class `LoginBusinessView$$State` : MvpViewState<LoginBusinessView?>(), LoginBusinessView {
    override fun showError(error: String?) {
        val command: ShowErrorCommand = ShowErrorCommand(error)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, which does nothing under SkipStrategy.
        if (hasNotView()) {
            return
        }
        for (view: LoginBusinessView? in mViews!!) {
            view!!.showError(error)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Progress is shown and hidden by two separate calls, so the view stays in step only if both
     * reach it. A hideProgress sent while no view is attached is lost.
     */
    override fun showProgress() {
        val command: ShowProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: LoginBusinessView? in mViews!!) {
            view!!.showProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command: HideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: LoginBusinessView? in mViews!!) {
            view!!.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun showSocialNetworks(show: Boolean) {
        val command: ShowSocialNetworksCommand = ShowSocialNetworksCommand(
            show
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: LoginBusinessView? in mViews!!) {
            view!!.showSocialNetworks(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * url is passed through unchanged, null included; any check on it is left to the view.
     */
    override fun showSocialLogin(url: String?) {
        val command: ShowSocialLoginCommand = ShowSocialLoginCommand(
            url
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: LoginBusinessView? in mViews!!) {
            view!!.showSocialLogin(url)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores its method name for ViewCommands and the arguments that apply
     * passes to a single view. ShowProgressCommand and HideProgressCommand take no arguments and
     * carry only the name.
     */
    open inner class ShowErrorCommand internal constructor(@JvmField val error: String?) :
        ViewCommand<LoginBusinessView?>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: LoginBusinessView?) {
            mvpView!!.showError(error)
        }
    }

    open inner class ShowProgressCommand internal constructor() :
        ViewCommand<LoginBusinessView?>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: LoginBusinessView?) {
            mvpView!!.showProgress()
        }
    }

    open inner class HideProgressCommand internal constructor() :
        ViewCommand<LoginBusinessView?>("hideProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: LoginBusinessView?) {
            mvpView!!.hideProgress()
        }
    }

    open inner class ShowSocialNetworksCommand internal constructor(@JvmField val show: Boolean) :
        ViewCommand<LoginBusinessView?>("showSocialNetworks", SkipStrategy::class.java) {
        override fun apply(mvpView: LoginBusinessView?) {
            mvpView!!.showSocialNetworks(show)
        }
    }

    open inner class ShowSocialLoginCommand internal constructor(@JvmField val url: String?) :
        ViewCommand<LoginBusinessView?>("showSocialLogin", SkipStrategy::class.java) {
        override fun apply(mvpView: LoginBusinessView?) {
            mvpView!!.showSocialLogin(url)
        }
    }
}
