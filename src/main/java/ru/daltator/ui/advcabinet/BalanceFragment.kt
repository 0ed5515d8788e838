/*
 * Shows the advertiser's balance and turns taps on three payment buttons into refill requests.
 * Every button reads the shared amount field at the moment of the tap and passes its text,
 * unchecked, to the matching presenter method. The presenter answers through showCurrentBalance,
 * showAmountError and hideAmountError. These methods use requireView, so they are only valid while
 * the view exists.
 */
package ru.daltator.ui.advcabinet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.advcabinet.mvp.BalanceView
import ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter
import ru.daltator.utils.ToolbarHelper

class BalanceFragment : MvpAppCompatFragment(), BalanceView {

    @InjectPresenter
    internal lateinit var presenter: BalanceViewPresenter

    @ProvidePresenter
    fun createPresenter(): BalanceViewPresenter {
        // The host activity must implement ExtendedRouterProvider, or this cast throws
        // ClassCastException.
        val router = (activity as ExtendedRouterProvider).router
        return BalanceViewPresenter(router)
    }

    companion object {
        fun getNewInstance(): BalanceFragment {
            return BalanceFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_balance, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById(R.id.toolbar),
            View.OnClickListener { presenter.onBackPressed() })

        requireView().findViewById<ImageView>(R.id.webmoney_button).setOnClickListener {
            // The text is read on each tap, not cached, so the presenter always gets what is typed
            // at that moment. An empty field arrives as "", and null arrives only if the field has
            // no text object at all.
            presenter.refillWithWebmoney(requireView().findViewById<TextInputEditText>(R.id.amount_input).text?.toString())
        }

        requireView().findViewById<ImageView>(R.id.yandex_money_button).setOnClickListener {
            presenter.refillWithYandex(requireView().findViewById<TextInputEditText>(R.id.amount_input).text?.toString())
        }

        requireView().findViewById<ImageView>(R.id.paypal_button).setOnClickListener {
            presenter.refillWithPaypal(requireView().findViewById<TextInputEditText>(R.id.amount_input).text?.toString())
        }
    }

    /**
     * The string is displayed exactly as given, so any formatting of the amount must happen before
     * this call.
     */
    override fun showCurrentBalance(balance: String) {
        requireView().findViewById<TextView>(R.id.account_balance_label).text = balance
    }

    override fun showAmountError(error: String) {
        // The message appears under the amount field and stays there until hideAmountError clears
        // it.
        requireView().findViewById<TextInputLayout>(R.id.amount_input_layout).error = error

    }

    override fun hideAmountError() {
        // Assigning null removes the error text from the input layout.
        requireView().findViewById<TextInputLayout>(R.id.amount_input_layout).error = null
    }
}
