/*
 * Renders the profile settings screen as a Moxy MVP view: it inflates the layout, forwards each
 * tap to a ProfileSettingsViewPresenter method, and implements the ProfileSettingsView callbacks
 * the presenter uses to push state back. Collapsible sections work as a round trip: the click
 * handler reports the section's current expanded flag, and the presenter answers through a
 * change...ExpandingState call that animates the layout and rotates the title's arrow. The
 * marketing-agency form is split between the two: showing and hiding the form and clearing errors
 * happen here, while adding, removing and error messages come from the presenter. Every view
 * lookup goes through requireView(), so these methods throw if they run while the fragment has no
 * view.
 */
package ru.daltator.ui.settings

import android.graphics.drawable.RotateDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.cachapa.expandablelayout.ExpandableLayout
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.settings.mvp.ProfileSettingsView
import ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.customtabs.CustomTabHelper
import ru.daltator.utils.show

/**
 * Views are looked up by id on each use rather than cached, so every handler works on the current
 * view hierarchy.
 */
class ProfileSettingsFragment : MvpAppCompatFragment(), ProfileSettingsView {

    /**
     * Filled in through the PresentersBinder's bind call; as a lateinit property, reading it
     * before that throws.
     */
    @InjectPresenter
    internal lateinit var presenter: ProfileSettingsViewPresenter

    /**
     * Moxy reaches this through the binder's providePresenter; the host activity must implement
     * ExtendedRouterProvider, or the cast throws ClassCastException.
     */
    @ProvidePresenter
    fun createPresenter(): ProfileSettingsViewPresenter =
            ProfileSettingsViewPresenter((activity as ExtendedRouterProvider).router)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_profile_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's back action is handed to the presenter, which was built with the router.
        ToolbarHelper.initToolbarWithBackButton(activity, requireView().findViewById<Toolbar>(R.id.toolbar)) {
            presenter.onBackPressed()
        }

        // The section's current expanded flag is sent instead of being toggled here; the presenter
        // picks the new state and calls changeSupportExpandingState. The legal notes and
        // partnership titles below follow the same pattern.
        requireView().findViewById<TextView>(R.id.supportServiceTitle).setOnClickListener {
            presenter.onSupportServiceTitleClicked(requireView().findViewById<ExpandableLayout>(R.id.supportServiceLayout).isExpanded)
        }
        requireView().findViewById<TextView>(R.id.faqTextView).setOnClickListener {
            presenter.onFaqClicked()
        }
        requireView().findViewById<TextView>(R.id.callbackTextView).setOnClickListener {
            presenter.onCallbackClicked()
        }
        requireView().findViewById<TextView>(R.id.legalNotesTitle).setOnClickListener {
            presenter.onLegalNotesTitleClicked(requireView().findViewById<ExpandableLayout>(R.id.legalNotesLayout).isExpanded)
        }
        requireView().findViewById<TextView>(R.id.userAgreement).setOnClickListener {
            presenter.onUserAgreementClicked()
        }
        requireView().findViewById<TextView>(R.id.privacyPolicy).setOnClickListener {
            presenter.onPrivacyPolicyClicked()
        }
        requireView().findViewById<TextView>(R.id.offerAgreement).setOnClickListener {
            presenter.onOfferAgreementClicked()
        }
        requireView().findViewById<TextView>(R.id.partnershipTitle).setOnClickListener {
            presenter.onPartnershipTitleClicked(requireView().findViewById<ExpandableLayout>(R.id.partnershipLayout).isExpanded)
        }
        requireView().findViewById<TextView>(R.id.giftPlacementRules).setOnClickListener {
            presenter.onGiftPlacementRulesClicked()
        }
        requireView().findViewById<TextView>(R.id.createBusinessProfile).setOnClickListener {
            presenter.onCreateBusinessProfileClicked()
        }
        requireView().findViewById<TextView>(R.id.blockedUsers).setOnClickListener {
            presenter.onBlockedUsersClicked()
        }
        requireView().findViewById<TextView>(R.id.profileExit).setOnClickListener {
            presenter.onProfileExitClicked()
        }

        requireView().findViewById<TextView>(R.id.profileRemove).setOnClickListener {
            presenter.onProfileRemoveClicked()
        }

        /** Marketing agency */
        requireView().findViewById<TextView>(R.id.addAgencyButton).setOnClickListener {
            // Opening the add form needs no presenter round trip; the close button and
            // hideMarketingAgencyView hide it again.
            requireView().findViewById<ConstraintLayout>(R.id.addMarketingAgencyContainer).show(true)
        }
        requireView().findViewById<TextView>(R.id.removeAgencyButton).setOnClickListener {
            // Removal asks for confirmation first, and only the dialog's positive button reaches
            // the presenter.
            showRemoveAgencyAlert()
        }
        requireView().findViewById<ImageView>(R.id.closeAddAgencyButton).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.addMarketingAgencyContainer).show(false)
        }
        requireView().findViewById<ImageView>(R.id.completeAddAgencyButton).setOnClickListener {
            // The text is read when the button is tapped, not tracked as the user types.
            val text = requireView().findViewById<TextInputEditText>(R.id.agencyInput).text.toString()

            // Empty input is dropped without any error; whitespace-only input such as " " is not
            // empty and still goes to the presenter.
            if (text.isNotEmpty())
                presenter.onAddMarketingAgency(text)
        }

        requireView().findViewById<TextInputEditText>(R.id.agencyInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the error set by showMarketingAgencyError, so an old message
                // disappears as soon as the user types.
                requireView().findViewById<TextInputLayout>(R.id.agencyInputLayout).error = null
            }
        })

        requireView().findViewById<TextView>(R.id.linkedAccounts).setOnClickListener {
            presenter.onLinkedAccountsClicked()
        }
    }

    private fun showRemoveAgencyAlert() {
        AlertDialogFactory.showPositiveNegativeWithIcon(requireContext(), null, null, null,
                getString(R.string.attention), getString(R.string.alert_remove_agency),
                getString(R.string.yes), getString(R.string.button_no),
                {
                    // The negative callback is empty, so "no" leads to no presenter call.
                    presenter.removeMarketingAgency()
                },
                {

                })
    }

    override fun changeSupportExpandingState(expand: Boolean) {
        // The second argument animates the expand or collapse; the title arrow is then set to
        // match the same state.
        requireView().findViewById<ExpandableLayout>(R.id.supportServiceLayout).setExpanded(expand, true)
        val element = requireView().findViewById<TextView>(R.id.supportServiceTitle)
        rotateRightDrawable(element, expand)
    }

    override fun changePartnershipExpandingState(expand: Boolean) {
        requireView().findViewById<ExpandableLayout>(R.id.partnershipLayout).setExpanded(expand, true)
        val element = requireView().findViewById<TextView>(R.id.partnershipTitle)
        rotateRightDrawable(element, expand)
    }

    override fun changeLegalExpandingState(expand: Boolean) {
        requireView().findViewById<ExpandableLayout>(R.id.legalNotesLayout).setExpanded(expand, true)
        val element = requireView().findViewById<TextView>(R.id.legalNotesTitle)
        rotateRightDrawable(element, expand)
    }

    private fun rotateRightDrawable(title: TextView, expand: Boolean) {
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the right icon.
        // mutate() gives this view its own drawable state, so changing the level does not affect
        // other views that share the resource. With no right icon, nothing happens.
        val rightIcon = title.compoundDrawables[2]?.mutate()
        rightIcon?.let {
            if (expand) {
                (rightIcon as RotateDrawable).level = 10000
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null)
            } else {
                (rightIcon as RotateDrawable).level = 0
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null)
            }
        }
    }

    override fun showRemoveConfirmationDialog() {
        AlertDialogFactory.showPositiveNegativeWithIcon(context, null,
                R.drawable.sad_buble, null,
                getString(R.string.are_you_really_want_delete_dialog), null,
                getString(R.string.no_it_is_mistake),
                getString(R.string.yes_i_want_delete),
                {
                },
                {
                    presenter.removeProfileConfirmed()
                }
        )
    }

    override fun showLogoutConfirmationDialog() {
        // Unlike the removal dialog, the positive button here has the "yes" label and triggers the
        // logout.
        AlertDialogFactory.showPositiveNegativeWithIcon(context, null,
                R.drawable.sad_buble, null,
                getString(R.string.logout_confirmation), null,
                getString(R.string.yes_logout),
                getString(R.string.no_i_change_my_mind),
                {
                    presenter.onProfileLogoutConfirmed()
                },
                {
                }
        )
    }

    override fun showProgress() {
        // The cover and the progress bar are always switched together; hideProgress uses GONE, so
        // neither keeps any layout space afterwards.
        requireView().findViewById<View>(R.id.cover).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<View>(R.id.cover).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    override fun setAppVersionLabel(version: String) {
        requireView().findViewById<TextView>(R.id.appVersion).text = version
    }

    override fun showSocialNetworkAgreement(url: String) {
        // When the fragment is detached, activity is null and no tab opens.
        activity?.let {
            CustomTabHelper.openCustomTab(it, CustomTabsIntent.Builder().build(), Uri.parse(url), null)
        }
    }

    override fun hideMarketingAgencyView() {
        requireView().findViewById<ConstraintLayout>(R.id.addMarketingAgencyContainer).show(false)
    }

    override fun showMarketingAgencyError(message: String) {
        requireView().findViewById<TextInputLayout>(R.id.agencyInputLayout).error = message
    }

    override fun showAddAgencyButton(isAgencyAdded: Boolean) {
        // Visibility follows the flag the presenter passes in, through the show extension.
        requireView().findViewById<TextView>(R.id.addAgencyButton).show(isAgencyAdded)
    }

    override fun showRemoveAgencyButton(isAgencyAdded: Boolean) {
        requireView().findViewById<TextView>(R.id.removeAgencyButton).show(isAgencyAdded)
    }

    override fun showAgencySettings(isAgent: Boolean) {
        requireView().findViewById<TextView>(R.id.linkedAccounts).show(isAgent)
    }

    override fun showBlockedUsersButton(show: Boolean) {
        requireView().findViewById<TextView>(R.id.blockedUsers).show(show)
    }

    override fun showCreateBusinessProfileButton(show: Boolean) {
        requireView().findViewById<TextView>(R.id.createBusinessProfile).show(show)
    }

    companion object {
        /**
         * The bundle is stored as given; a null bundle leaves the fragment with no arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val fragment = ProfileSettingsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
