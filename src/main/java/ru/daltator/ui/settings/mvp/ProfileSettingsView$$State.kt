/*
 * Stands between a presenter and the profile settings screen: each ProfileSettingsView call made
 * on this object is wrapped in a matching command, passed through the command queue and then
 * forwarded to every attached view. Each of the sixteen methods follows the same order: build the
 * command, call beforeApply, return if no view is attached, forward to mViews, then call
 * afterApply. All sixteen commands use SkipStrategy, so under Moxy's rules none is kept in the
 * queue. A call made while the screen is detached is dropped and is not replayed when a view
 * attaches later.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Serves as both the view the presenter talks to and Moxy's state holder; the inherited mViews
 * holds the attached views, and mViewCommands is the strategy-managed queue that MvpViewState
 * replays to a view when it attaches.
 */
class `ProfileSettingsView$$State` : MvpViewState<ProfileSettingsView>(),
    ProfileSettingsView {

    override fun changeSupportExpandingState(expand: Boolean) {
        // The command captures the argument now, before the check for attached views, so the
        // strategy sees the same value that the views will get.
        val command = ChangeSupportExpandingStateCommand(expand)
        // beforeApply runs first so the strategy is consulted even when nothing is shown; with
        // SkipStrategy it stores nothing.
        mViewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; returning here also skips afterApply, so
        // the call leaves no trace and is lost.
        if (hasNotView()) return

        // Every attached view gets the same flag; with two views attached, expand = true reaches
        // both of them.
        mViews.forEach { it.changeSupportExpandingState(expand) }

        // afterApply runs only after delivery has finished; under SkipStrategy it also leaves the
        // queue unchanged.
        mViewCommands.afterApply(command)
    }

    override fun changePartnershipExpandingState(expand: Boolean) {
        val command = ChangePartnershipExpandingStateCommand(expand)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.changePartnershipExpandingState(expand) }

        mViewCommands.afterApply(command)
    }

    override fun changeLegalExpandingState(expand: Boolean) {
        val command = ChangeLegalExpandingStateCommand(expand)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.changeLegalExpandingState(expand) }

        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; a view that attaches after this call is not asked by this state to show
     * the dialog again.
     */
    override fun showRemoveConfirmationDialog() {
        val command = ShowRemoveConfirmationDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showRemoveConfirmationDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * No link between showProgress and hideProgress is kept here; each is forwarded or dropped on
     * its own, so a hideProgress sent while no view is attached never reaches a view that attaches
     * later.
     */
    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showProgress() }

        mViewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideProgress() }

        mViewCommands.afterApply(command)
    }

    override fun showLogoutConfirmationDialog() {
        val command = ShowLogoutConfirmationDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showLogoutConfirmationDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * The version string is passed on exactly as given, including when it is empty.
     */
    override fun setAppVersionLabel(version: String) {
        val command = SetAppVersionLabelCommand(version)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.setAppVersionLabel(version) }

        mViewCommands.afterApply(command)
    }

    /**
     * The url is forwarded unchanged; nothing here parses or checks it.
     */
    override fun showSocialNetworkAgreement(url: String) {
        val command = ShowSocialNetworkAgreementCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showSocialNetworkAgreement(url) }

        mViewCommands.afterApply(command)
    }

    override fun hideMarketingAgencyView() {
        val command = HideMarketingAgencyViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideMarketingAgencyView() }

        mViewCommands.afterApply(command)
    }

    override fun showMarketingAgencyError(message: String) {
        val command = ShowMarketingAgencyErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showMarketingAgencyError(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * The isAgencyAdded flag is passed through untouched, just as showRemoveAgencyButton passes on
     * its own flag; each view decides what true or false means for its button.
     */
    override fun showAddAgencyButton(isAgencyAdded: Boolean) {
        val command = ShowAddAgencyButtonCommand(isAgencyAdded)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showAddAgencyButton(isAgencyAdded) }

        mViewCommands.afterApply(command)
    }

    override fun showAgencySettings(isAgent: Boolean) {
        val command = ShowAgencySettingsCommand(isAgent)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showAgencySettings(isAgent) }

        mViewCommands.afterApply(command)
    }

    override fun showRemoveAgencyButton(isAgencyAdded: Boolean) {
        val command = ShowRemoveAgencyButtonCommand(isAgencyAdded)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showRemoveAgencyButton(isAgencyAdded) }

        mViewCommands.afterApply(command)
    }

    /**
     * Like every Boolean toggle here, a false value is delivered as a real call, not skipped.
     */
    override fun showBlockedUsersButton(show: Boolean) {
        val command = ShowBlockedUsersButtonCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showBlockedUsersButton(show) }

        mViewCommands.afterApply(command)
    }

    override fun showCreateBusinessProfileButton(show: Boolean) {
        val command = ShowCreateBusinessProfileButtonCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showCreateBusinessProfileButton(show) }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command's tag is the name of the view method it stands for, and its strategy matches
     * the SkipStrategy declared on ProfileSettingsView.
     */
    inner class ChangeSupportExpandingStateCommand(val expand: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "changeSupportExpandingState",
            SkipStrategy::class.java
        ) {
        /**
         * apply calls the view method with the value captured at construction, so a replay would
         * repeat exactly the original call.
         */
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.changeSupportExpandingState(expand)
        }
    }

    inner class ChangePartnershipExpandingStateCommand(val expand: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "changePartnershipExpandingState",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.changePartnershipExpandingState(expand)
        }
    }

    inner class ChangeLegalExpandingStateCommand(val expand: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "changeLegalExpandingState",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.changeLegalExpandingState(expand)
        }
    }

    inner class ShowRemoveConfirmationDialogCommand :
        ViewCommand<ProfileSettingsView>(
            "showRemoveConfirmationDialog",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showRemoveConfirmationDialog()
        }
    }

    /**
     * Has no fields, so every instance of this command is the same apart from identity.
     */
    inner class ShowProgressCommand :
        ViewCommand<ProfileSettingsView>("showProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showProgress()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<ProfileSettingsView>("hideProgress", SkipStrategy::class.java) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.hideProgress()
        }
    }

    inner class ShowLogoutConfirmationDialogCommand :
        ViewCommand<ProfileSettingsView>(
            "showLogoutConfirmationDialog",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showLogoutConfirmationDialog()
        }
    }

    /**
     * version is held as a val, so apply delivers the value passed at call time and never a later
     * one.
     */
    inner class SetAppVersionLabelCommand(val version: String) :
        ViewCommand<ProfileSettingsView>(
            "setAppVersionLabel",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.setAppVersionLabel(version)
        }
    }

    inner class ShowSocialNetworkAgreementCommand(val url: String) :
        ViewCommand<ProfileSettingsView>(
            "showSocialNetworkAgreement",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showSocialNetworkAgreement(url)
        }
    }

    inner class HideMarketingAgencyViewCommand :
        ViewCommand<ProfileSettingsView>(
            "hideMarketingAgencyView",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.hideMarketingAgencyView()
        }
    }

    /**
     * Holds the message text given at call time, so apply shows that text and not a later one.
     */
    inner class ShowMarketingAgencyErrorCommand(val message: String) :
        ViewCommand<ProfileSettingsView>(
            "showMarketingAgencyError",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showMarketingAgencyError(message)
        }
    }

    inner class ShowAddAgencyButtonCommand(val isAgencyAdded: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "showAddAgencyButton",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showAddAgencyButton(isAgencyAdded)
        }
    }

    inner class ShowAgencySettingsCommand(val isAgent: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "showAgencySettings",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showAgencySettings(isAgent)
        }
    }

    inner class ShowRemoveAgencyButtonCommand(val isAgencyAdded: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "showRemoveAgencyButton",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showRemoveAgencyButton(isAgencyAdded)
        }
    }

    inner class ShowBlockedUsersButtonCommand(val show: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "showBlockedUsersButton",
            SkipStrategy::class.java
        ) {
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showBlockedUsersButton(show)
        }
    }

    /**
     * The last command follows the same pattern: its tag matches the view method, and show is
     * captured for apply.
     */
    inner class ShowCreateBusinessProfileButtonCommand(val show: Boolean) :
        ViewCommand<ProfileSettingsView>(
            "showCreateBusinessProfileButton",
            SkipStrategy::class.java
        ) {
        /**
         * Forwards the stored flag unchanged to the given view.
         */
        override fun apply(mvpView: ProfileSettingsView) {
            mvpView.showCreateBusinessProfileButton(show)
        }
    }
}
