/*
 * Lists what a presenter can ask of the business login screen: errors, progress, social network
 * options and a social login URL.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface LoginBusinessView: MvpView {
    fun showError(error: String?)
    fun showProgress()
    fun hideProgress()
    fun showSocialNetworks(show: Boolean)
    fun showSocialLogin(url: String?)
}
