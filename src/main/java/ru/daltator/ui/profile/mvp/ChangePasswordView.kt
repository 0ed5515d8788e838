/*
 * Declares what the change-password screen must offer its presenter: field errors, success,
 * progress, cancel, connection and free-text error calls.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Under SkipStrategy no call is queued, so a view that attaches later never receives calls made
 * earlier.
 */
@StateStrategyType(SkipStrategy::class)
interface ChangePasswordView: MvpView {

    fun showErrorOldPasswordInvalid()

    fun showErrorPasswordLength()

    fun showErrorPasswordsMismatch()

    fun showSuccessfulChanged()

    fun hideProgress()

    fun showProgress()

    fun onCancel()

    fun showNoConnection()

    fun showErrorMessage(s: String?)
}
