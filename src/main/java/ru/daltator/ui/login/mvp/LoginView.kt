/*
 * Declares the calls a login presenter makes on its screen; the class-level SkipStrategy means
 * none is kept for replay to later-attached views.
 */
package ru.daltator.ui.login.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = SkipStrategy::class)
interface LoginView: MvpView {
    fun showError(error: String)
    fun hideError()
    fun hideProgress()
    fun showProgress()
    fun showSocialLogin(url: String)
    fun showFestivalAlert()
}
