/*
 * Lists the calls a presenter can make on the profile settings screen: section expansion, dialogs,
 * progress, labels, agency settings and button visibility. ProfileSettingsView$$State implements
 * each one as a forwarded command.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * The class-level SkipStrategy covers every method below, so none of these calls is remembered for
 * views that attach later.
 */
@StateStrategyType(SkipStrategy::class)
interface ProfileSettingsView : MvpView {

    fun changeSupportExpandingState(expand: Boolean)

    fun changePartnershipExpandingState(expand: Boolean)

    fun changeLegalExpandingState(expand: Boolean)

    fun showRemoveConfirmationDialog()

    fun showProgress()

    fun hideProgress()

    fun showLogoutConfirmationDialog()

    fun setAppVersionLabel(version: String)

    fun showSocialNetworkAgreement(url: String)

    fun hideMarketingAgencyView()

    fun showMarketingAgencyError(message: String)

    fun showAddAgencyButton(isAgencyAdded: Boolean)

    fun showAgencySettings(isAgent: Boolean)

    fun showRemoveAgencyButton(isAgencyAdded: Boolean)

    fun showBlockedUsersButton(show: Boolean)

    fun showCreateBusinessProfileButton(show: Boolean)
}
