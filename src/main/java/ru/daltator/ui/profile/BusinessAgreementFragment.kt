/*
 * Shows the business terms screen. Three terms paragraphs are rendered from HTML string resources.
 * An agreement line has its second half tinted like a link, and tapping that line opens the offer
 * page in a documents web screen. The registration button stays disabled until the agreement
 * checkbox is ticked, and then leads to the business profile editor with a flag marking the
 * profile as new. Both navigation paths cast the host activity to ExtendedRouterProvider, so the
 * fragment must be hosted by an activity implementing it.
 */
package ru.daltator.ui.profile

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_business_agreement.view.*

import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.navigation.Screens
import ru.daltator.utils.setClickListenerWithDebounce

class BusinessAgreementFragment : MvpAppCompatFragment() {

    @Inject
    lateinit var clientApi: ApiService

    @Inject
    lateinit var settings: ClientSettingsManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_business_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled so registration cannot proceed until the checkbox listener below enables
        // it.
        requireView().registrationButton.isEnabled = false

        requireView().registrationButton.setOnClickListener {
            val router = (activity as ExtendedRouterProvider).router

            val profileEditParams = Bundle()
            // The flag travels under the key isNewProfileParam, so the editor screen must read
            // exactly this key.
            profileEditParams.putBoolean("isNewProfileParam", true)

            router.navigateTo(Screens.EditBusinessProfileScreen(profileEditParams))
        }

        // Keeps the button state equal to the checkbox state, so unticking the box disables
        // registration again.
        requireView().businessAgreementCheckbox.setOnCheckedChangeListener { _, isChecked ->
            requireView().registrationButton.isEnabled = isChecked
        }

        // API 24 and later use the overload with flags, where 0 is the legacy mode. Older releases
        // fall back to the deprecated single-argument call, with the warning suppressed for each
        // statement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().termsText1.text = Html.fromHtml(getString(R.string.agreement_1), 0)
            requireView().termsText2.text = Html.fromHtml(getString(R.string.agreement_2), 0)
            requireView().termsText3.text = Html.fromHtml(getString(R.string.agreement_3), 0)
        } else {
            @Suppress("DEPRECATION")
            requireView().termsText1.text = Html.fromHtml(getString(R.string.agreement_1))
            @Suppress("DEPRECATION")
            requireView().termsText2.text = Html.fromHtml(getString(R.string.agreement_2))
            @Suppress("DEPRECATION")
            requireView().termsText3.text = Html.fromHtml(getString(R.string.agreement_3))
        }

        // Joins the two strings with one space, and the span starts right after that space. For
        // example, if the first string has 10 characters, the color covers index 11 up to the end
        // of the text.
        val text = getString(R.string.business_agreement) +
                " " + getString(R.string.business_agreement_2)
        val spannable = SpannableString(text)
        // Highlight the second part of the text as a link
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireView().agreementLinkText.context,
                    R.color.big_link_text_color
                )
            ),
            getString(R.string.business_agreement).length + 1,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        requireView().agreementLinkText.text = spannable

        // The listener is on the whole view, so tapping anywhere on the line opens the offer, not
        // only the tinted part.
        requireView().agreementLinkText.setClickListenerWithDebounce {
            showOffer()
        }
    }

    private fun showOffer() {
        val router = (activity as ExtendedRouterProvider).router

        val data = Bundle()
        // The URL is a fixed host followed by the offer path resource, stored under the key data
        // for the web screen.
        data.putString("data", "https://site.example" + getString(R.string.path_offer))

        // Stored under the key title. Because of context?, the title is null when the fragment has
        // no context.
        data.putSerializable("title", context?.getString(R.string.offerAgreementLink))

        router.navigateTo(
            Screens.DocsWebScreen(data)
        )
    }

    companion object {
        /**
         * Wraps the given bundle as the fragment's arguments; passing null leaves the fragment
         * without arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = BusinessAgreementFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
