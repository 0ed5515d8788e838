/*
 * Shows the consent step of registration: three HTML-formatted terms paragraphs, two consent
 * checkboxes, a register button and a partly coloured link line. Each checkbox change and each
 * button or link click is forwarded to UserAgreementViewPresenter, which is built from the host
 * activity's router and the fragment arguments. The presenter answers through enableRegistration,
 * the only UserAgreementView callback here, which switches the register button on or off.
 */
package ru.daltator.ui.registration

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.registration.mvp.UserAgreementView
import ru.daltator.ui.registration.mvp.UserAgreementViewPresenter
import ru.daltator.utils.customtabs.CustomTabHelper
import ru.daltator.utils.setClickListenerWithDebounce

class UserAgreementFragment : MvpAppCompatFragment(), UserAgreementView {
    companion object {
        /**
         * The bundle is stored as the fragment arguments unchanged, and null is allowed;
         * createPresenter passes these arguments to the presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val userAgreementFragment = UserAgreementFragment()
            userAgreementFragment.arguments = bundle
            return userAgreementFragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: UserAgreementViewPresenter

    @ProvidePresenter
    fun createPresenter(): UserAgreementViewPresenter {
        // The host activity must implement ExtendedRouterProvider, or this cast throws when Moxy
        // builds the presenter.
        val router = activity as ExtendedRouterProvider
        return UserAgreementViewPresenter(router.router, arguments)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_agreement, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each toggle is passed on with its new checked state, and any rule about which consents
        // are required is left to the presenter.
        requireView().findViewById<CheckBox>(R.id.personalDataUsageBox)
                .setOnCheckedChangeListener { _, isChecked ->
                    presenter.agreeWithPersonalDataUsageChanged(isChecked)
                }
        requireView().findViewById<CheckBox>(R.id.userAgreementCheckbox)
                .setOnCheckedChangeListener { _, isChecked ->
                    presenter.agreeWithPoliticsChanged(isChecked)
                }
        // The click goes straight to presenter.registration(), with no local check of the
        // checkboxes.
        requireView().findViewById<MaterialButton>(R.id.registrationButton)
                .setOnClickListener { presenter.registration() }

        // Html.fromHtml with a mode flag exists only from API 24 (N). Older versions use the
        // one-argument form, which gives the same legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.termsText1).text =
                    Html.fromHtml(getString(R.string.agreement_1), Html.FROM_HTML_MODE_LEGACY)
            requireView().findViewById<TextView>(R.id.termsText2).text =
                    Html.fromHtml(getString(R.string.agreement_2), Html.FROM_HTML_MODE_LEGACY)
            requireView().findViewById<TextView>(R.id.termsText3).text =
                    Html.fromHtml(getString(R.string.agreement_3), Html.FROM_HTML_MODE_LEGACY)
        } else {
            requireView().findViewById<TextView>(R.id.termsText1).text =
                    Html.fromHtml(getString(R.string.agreement_1))
            requireView().findViewById<TextView>(R.id.termsText2).text =
                    Html.fromHtml(getString(R.string.agreement_2))
            requireView().findViewById<TextView>(R.id.termsText3).text =
                    Html.fromHtml(getString(R.string.agreement_3))
        }

        // Colours the second part of the text as a link
        val text = getString(R.string.user_agreement) + " " + getString(R.string.user_agreement_2)
        // The span starts just past the joining space. For example, if user_agreement had 8
        // characters, the colour would cover index 9 up to text.length, which is only the
        // user_agreement_2 part.
        val span = SpannableString(text)
        val tv = requireView().findViewById<TextView>(R.id.agreementLinkText)
        // The colour is resolved through the TextView's own context. SPAN_EXCLUSIVE_INCLUSIVE
        // stretches the colour over text appended at the end but not over text inserted at the
        // start index.
        span.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                requireView().findViewById<TextView>(
                                        R.id.agreementLinkText
                                ).context, R.color.big_link_text_color
                        )
                ), getString(R.string.user_agreement).length + 1, text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tv.text = span
        // A tap anywhere on the line, not only on the coloured part, goes through
        // setClickListenerWithDebounce to presenter.showOfferConditions.
        requireView().findViewById<TextView>(R.id.agreementLinkText).setClickListenerWithDebounce {
            presenter.showOfferConditions()
        }
    }

    override fun enableRegistration(enable: Boolean) {
        // The button keeps the enabled state set in its layout until this is first called.
        requireView().findViewById<MaterialButton>(R.id.registrationButton).isEnabled = enable
    }

    private fun showOffer() {
        if (activity != null) {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            val url = Uri.parse("https://app.example" + getString(R.string.path_policy))
            CustomTabHelper.openCustomTab(
                    activity!!,
                    customTabsIntent,
                    url,
                    null
            )
        }
    }
}
