/*
 * The two commands the presenter drives; the class-level SkipStrategy means neither is replayed to
 * a view that attaches later.
 */
package ru.daltator.ui.passwordRecovery.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface PasswordRecoveryView : MvpView {
    fun showLoading(show: Boolean)
    fun enableRecoveryButton(enable: Boolean)
}
