/*
 * Drives the profile settings screen: on attach it decides which buttons and sections to show from
 * the stored account type and organization flags. Each click toggles a section, opens a titled web
 * document page, or navigates. Logout and removal first show a confirmation dialog, then make an
 * API call whose subscription goes to unSubscribeOnDestroy. On success the presenter updates
 * ClientSettingsManager and routes to the profile or login screen; on failure it calls
 * networkUtils.processError with a lambda that reruns the same method. Dependencies are
 * field-injected in init; if the application or its component is null, injection is skipped and
 * the lateinit fields stay unset.
 */
package ru.daltator.ui.settings.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.BuildConfig
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.UserDoesntExistErrorHandler
import ru.daltator.services.ForegroundService
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class ProfileSettingsViewPresenter(val router: ExtendedRouter) : BasePresenter<ProfileSettingsView>(),
    UserDoesntExistErrorHandler {

    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var settings: ClientSettingsManager
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: ProfileSettingsView) {
        super.attachView(view)
        viewState.setAppVersionLabel(context.getString(R.string.version_label_mask, BuildConfig.VERSION_NAME))
        // The add-agency button shows only for a business account whose organization is neither an
        // agent nor has one; a null organization passes both "!= true" checks, so BUSINESS with no
        // org shows add and hides remove.
        viewState.showAddAgencyButton(settings.accountType == AccountType.BUSINESS &&
                (settings.currentUserOrg?.isAgent != true && settings.currentUserOrg?.hasAgent != true))
        // Remove needs hasAgent == true where add needs it not true, so the two buttons are never
        // shown together; both are hidden for personal accounts and for agent organizations.
        viewState.showRemoveAgencyButton(settings.accountType == AccountType.BUSINESS &&
                (settings.currentUserOrg?.isAgent != true && settings.currentUserOrg?.hasAgent == true))
        // Agency settings depend only on the organization being an agent, whatever the account
        // type.
        viewState.showAgencySettings(settings.currentUserOrg?.isAgent == true)
        viewState.showBlockedUsersButton(settings.accountType == AccountType.PERSONAL)
        viewState.showCreateBusinessProfileButton(settings.accountType == AccountType.PERSONAL)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onSupportServiceTitleClicked(expanded: Boolean) {
        // The view receives the opposite of the value passed in, so callers pass whether the
        // section is expanded now; the legal and partnership handlers work the same way.
        viewState.changeSupportExpandingState(!expanded)
    }

    fun onFaqClicked() {
        val bundle = Bundle().apply {
            // "data" carries the page URL, built from a fixed host plus a path string resource,
            // and "title" the screen title; every document handler below fills the same two keys.
            putString("data", "https://portal.example${context.getString(R.string.path_faq)}")
            putSerializable("title", context.getString(R.string.faq))
        }
        router.navigateTo(Screens.DocsWebScreen(bundle))
    }

    fun onCallbackClicked() {
        val bundle = Bundle().apply {
            putString("data", "https://portal.example${context.getString(R.string.path_help)}")
            putSerializable("title", context.getString(R.string.callback))
        }
        router.navigateTo(Screens.DocsWebScreen(bundle))
    }

    fun onLegalNotesTitleClicked(expanded: Boolean) {
        viewState.changeLegalExpandingState(!expanded)
    }

    fun onUserAgreementClicked() {
        val bundle = Bundle().apply {
            putString("data", "https://portal.example${context.getString(R.string.path_user_agreement)}")
            putSerializable("title", context.getString(R.string.user_agreement_link))
        }
        router.navigateTo(Screens.DocsWebScreen(bundle))
    }

    fun onPrivacyPolicyClicked() {
        val bundle = Bundle().apply {
            putString("data", "https://portal.example${context.getString(R.string.path_policy)}")
            putSerializable("title", context.getString(R.string.privacy_policy_link))
        }
        router.navigateTo(Screens.DocsWebScreen(bundle))
    }

    fun onOfferAgreementClicked() {
        val bundle = Bundle().apply {
            putString("data", "https://portal.example${context.getString(R.string.path_offer)}")
            putSerializable("title", context.getString(R.string.offerAgreementLink))
        }
        router.navigateTo(Screens.DocsWebScreen(bundle))
    }

    fun onGiftPlacementRulesClicked() {
        val bundle = Bundle().apply {
            putString("data", "https://portal.example${context.getString(R.string.path_rules)}")
            putSerializable("title", context.getString(R.string.gift_placement_rules_title))
        }
        router.navigateTo(Screens.DocsWebScreen(bundle))
    }

    fun onPartnershipTitleClicked(expanded: Boolean) {
        viewState.changePartnershipExpandingState(!expanded)
    }

    fun onCreateBusinessProfileClicked() {
        router.navigateTo(Screens.BusinessAgreementScreen())
    }

    fun onProfileExitClicked() {
        viewState.showLogoutConfirmationDialog()
    }

    fun onProfileLogoutConfirmed() {
        // The server call needs the user's id and key together with the stored push id.
        removePushId(settings.currentUserId, settings.currentUserKey)
    }

    // Logs out locally whether or not the push id was removed on the server
    private fun removePushId(userId: Int?, userKey: String) {
        unSubscribeOnDestroy(
            apiClient
                .removePushId(userId, userKey, settings.getPushId())
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    { localLogOut() },
                    { localLogOut() }
                )
        )
    }

    private fun localLogOut() {
        // The foreground service is stopped before the current user is logged out of the settings.
        context.stopService(Intent(context, ForegroundService::class.java))
        settings.logOutCurrentUser()
        // If any business or personal account remains after logout, the router goes back to the
        // profile screen; otherwise the login screen becomes the new root.
        if (settings.isUserHaveBusinessAccounts || settings.isUserHavePersonalAccount) {
            router.backTo(Screens.ProfileScreen())
        } else {
            router.newRootScreen(Screens.LoginScreen())
        }
    }

    fun onBlockedUsersClicked() {
        router.navigateTo(Screens.BlockedUsersScreen())
    }

    fun onProfileRemoveClicked() {
        viewState.showRemoveConfirmationDialog()
    }

    fun removeProfileConfirmed() {
        // Business accounts remove the current organization; every other account type removes the
        // personal user.
        if (settings.accountType == AccountType.BUSINESS) {
            removeOrg()
        } else {
            removeUser()
        }
    }

    private fun removeOrg() {
        // With no current organization nothing happens: no request is made and no progress is
        // shown.
        settings.currentUserOrg?.let { org ->
            unSubscribeOnDestroy(
                apiClient
                    .removeOrg(org.userID, org.userKey)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(
                        {
                            // After the org is deleted, the account type switches to PERSONAL only
                            // if a personal account exists; otherwise the user goes to login.
                            settings.deleteCurrentOrg()
                            if (settings.isUserHavePersonalAccount) {
                                settings.accountType = AccountType.PERSONAL
                                router.backTo(Screens.ProfileScreen())
                            } else {
                                router.newRootScreen(Screens.LoginScreen())
                            }
                        },
                        { error ->
                            networkUtils.processError(error, null, router, router) { removeOrg() }
                        }
                    ))
        }
    }

    private fun removeUser() {
        // Progress is hidden only in the error callback; the success callback navigates away
        // instead.
        viewState.showProgress()
        unSubscribeOnDestroy(
            apiClient
                .removeUser(settings.currentUserId, settings.currentUserKey)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    {
                        context.stopService(Intent(context, ForegroundService::class.java))
                        // Clearing the user info drops the personal account; if business accounts
                        // remain, the type switches to BUSINESS and the profile screen is shown.
                        settings.setUserInfo(null)
                        if (settings.isUserHaveBusinessAccounts) {
                            settings.accountType = AccountType.BUSINESS
                            router.backTo(Screens.ProfileScreen())
                        } else {
                            router.newRootScreen(Screens.LoginScreen())
                        }
                    },
                    { error ->
                        viewState.hideProgress()
                        // Null is passed where the agency calls pass this presenter as the
                        // UserDoesntExistErrorHandler; the retry lambda calls removeUser again,
                        // which shows progress again.
                        networkUtils.processError(
                            error,
                            null,
                            router,
                            router
                        ) { removeUser() }
                    }
                )
        )
    }

    fun onAddMarketingAgency(email: String) {
        viewState.showProgress()
        unSubscribeOnDestroy(
            apiClient
                .addMarketingAgency(
                    settings.currentOrgId,
                    settings.currentOrgKey,
                    email
                )
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    {
                        // The agency form is hidden before the stored organization is updated.
                        viewState.hideMarketingAgencyView()
                        viewState.hideProgress()
                        // The stored organization is marked as having an agent, so a later
                        // attachView shows the remove button; the buttons are also switched here,
                        // since attachView does not run again.
                        settings.updateUserOrg(settings.currentUserOrg?.copy(hasAgent = true))
                        viewState.showAddAgencyButton(false)
                        viewState.showRemoveAgencyButton(true)
                        router.showSystemMessage(context.getString(R.string.alert_agency_was_added))
                    },
                    { error ->
                        viewState.hideProgress()
                        // This presenter is passed as the handler so onUserDoesntExistError can
                        // show an error in the agency form; the retry reuses the same email.
                        networkUtils.processError(
                            error,
                            this,
                            router,
                            router
                        ) { onAddMarketingAgency(email) }
                    }
                )
        )
    }

    /**
     * Reached through processError from either agency call, it shows the invalid-credentials text
     * in the agency form.
     */
    override fun onUserDoesntExistError() {
        viewState.showMarketingAgencyError(context.getString(R.string.invalid_credentials))
    }

    fun removeMarketingAgency() {
        viewState.showProgress()
        unSubscribeOnDestroy(
            apiClient
                .removeMarketingAgency(
                    settings.currentOrgId,
                    settings.currentOrgKey
                )
                .compose(RxUtils.applySchedulers())
                .subscribe(
                    {
                        viewState.hideProgress()
                        router.showSystemMessage(context.getString(R.string.alert_agency_was_remove))
                        // Mirrors the add flow: hasAgent is set to false and the buttons flip
                        // back, so add is shown and remove hidden.
                        settings.updateUserOrg(settings.currentUserOrg?.copy(hasAgent = false))
                        viewState.showAddAgencyButton(true)
                        viewState.showRemoveAgencyButton(false)
                    },
                    { error ->
                        viewState.hideProgress()
                        networkUtils.processError(
                            error,
                            this,
                            router,
                            router
                        ) { removeMarketingAgency() }
                    }
                )
        )
    }

    fun onLinkedAccountsClicked() {
        router.navigateTo(Screens.AgencyInfoScreen())
    }

}
