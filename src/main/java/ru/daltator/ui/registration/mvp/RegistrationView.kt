/*
 * Declares the four commands the registration presenter sends to its screen; each one is queued
 * for replay with AddToEndSingleStrategy.
 */
package ru.daltator.ui.registration.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RegistrationView : MvpView {
    fun showError(error: String?)
    fun hideError()
    fun hideProgress()
    fun showProgress()
}
