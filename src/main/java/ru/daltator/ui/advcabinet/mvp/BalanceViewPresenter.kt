/*
 * Drives the balance screen. On every view attach it sends a formatted balance string, and the
 * PayPal refill path validates the entered amount before acting. Dependencies are field-injected
 * from the application component in init.
 */
package ru.daltator.ui.advcabinet.mvp

import android.content.Context
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.dagger.AppComponent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter

@InjectViewState
class BalanceViewPresenter(private val router: ExtendedRouter) : BasePresenter<BalanceView>() {

    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    init {
        val component: AppComponent? = GetLuckyApp.application?.daggerAppComponent
        component?.inject(this)
    }

    /**
     * The balance is sent after super.attachView, so the view is already attached when the skipped
     * command runs. The quantity 500 picks the plural form and also fills the format argument.
     */
    override fun attachView(view: BalanceView?) {
        super.attachView(view)
        viewState.showCurrentBalance(appContext.resources.getQuantityString(
                R.plurals.plurals_balance, 500, 500))
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * Any old error is cleared first, so a valid retry removes it. For null or "", checkAmount
     * fails and the error is shown. Any other text, for example "10" or even " ", passes and
     * reaches the router message.
     */
    fun refillWithPaypal(amount: String?) {
        viewState.hideAmountError()
        if (!checkAmount(amount)) {
            viewState.showAmountError(appContext.getString(R.string.refill_amount_is_empty_error))
            return
        }
        router.showSystemMessage("Пополнение через Paypal")
    }

    fun checkAmount(amount: String?): Boolean {
        return !TextUtils.isEmpty(amount)
    }

    fun refillWithWebmoney(amount: String?) {

    }

    fun refillWithYandex(amount: String?) {

    }
}
