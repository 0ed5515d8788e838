/*
 * Declares what the balance screen must display: the current balance text, and an amount-field
 * error that can be shown with a message or hidden.
 */
package ru.daltator.ui.advcabinet.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface BalanceView : MvpView {

    fun showCurrentBalance(balance: String)

    fun showAmountError(error: String)

    fun hideAmountError()
}
