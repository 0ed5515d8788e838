/*
 * Implements ProfileView as a Moxy view state that sits between the presenter and the real views.
 * Each call wraps its arguments in a command object, gives it to the command queue through
 * beforeApply, forwards the call to every attached view, and then calls afterApply. If no view is
 * attached, the method returns after beforeApply, so nothing is forwarded. Every command here is
 * created with SkipStrategy, so the queue does not keep it, and calls made while no view is
 * attached are lost. Each inner command class stores the arguments and can re-run the call on a
 * view through apply.
 */
package ru.daltator.ui.profile.mvp

import android.os.Bundle
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.ui.profile.adapters.AccountsAdapter

class `ProfileView$$State`
    : MvpViewState<ProfileView>(), ProfileView {

    // Sets the pattern every override below follows: build the command, let the queue see it,
    // forward it to the views, then close it with afterApply.
    override fun showPersonalAccount() {
        val command = ShowPersonalAccountCommand()
        // The queue sees the command before the view check so its strategy runs even when nothing
        // is attached. For SkipStrategy this stores nothing.
        mViewCommands.beforeApply(command)
        // With no attached view the method exits here, so afterApply is skipped and the call
        // reaches no view.
        if (hasNotView()) {
            return
        }
        // mViews can hold more than one attached view, and each one gets the same call in turn.
        for (view in mViews) {
            view.showPersonalAccount()
        }
        // afterApply runs only after every view has been called, so the strategy sees the call as
        // delivered.
        mViewCommands.afterApply(command)
    }

    override fun showBusinessAccount() {
        val command = ShowBusinessAccountCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showBusinessAccount()
        }
        mViewCommands.afterApply(command)
    }

    // A null adapter is passed through as is, both in the command and to each view.
    override fun setAccountsAdapter(adapter: AccountsAdapter?) {
        val command = SetAccountsAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setAccountsAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    // The same Int is stored in the command and sent to the views, so a replay would use the value
    // from the original call.
    override fun setCurrentBusinessAccount(currentOrg: Int) {
        val command = SetCurrentBusinessAccountCommand(currentOrg)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setCurrentBusinessAccount(currentOrg)
        }
        mViewCommands.afterApply(command)
    }

    override fun showPhotoSelector() {
        val command = ShowPhotoSelectorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPhotoSelector()
        }
        mViewCommands.afterApply(command)
    }

    // The Bundle reference, which may be null, is held by the command and passed to each view
    // unchanged.
    override fun showLoginDialog(params: Bundle?) {
        val command = ShowLoginDialogCommand(params)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showLoginDialog(params)
        }
        mViewCommands.afterApply(command)
    }

    override fun dismissLoginBusinessDialog() {
        val command = DismissLoginBusinessDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.dismissLoginBusinessDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideEditButton() {
        val command = HideEditButtonCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideEditButton()
        }
        mViewCommands.afterApply(command)
    }

    override fun showEditButton() {
        val command = ShowEditButtonCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showEditButton()
        }
        mViewCommands.afterApply(command)
    }

    override fun showPhotoNotFoundDialog() {
        val command = ShowPhotoNotFoundDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPhotoNotFoundDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showNotImageDialog() {
        val command = ShowNotImageDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNotImageDialog()
        }
        mViewCommands.afterApply(command)
    }

    // Follows the same sequence as the methods above. Its command carries no arguments.
    override fun showUnableToUploadDialog() {
        val command = ShowUnableToUploadDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showUnableToUploadDialog()
        }
        mViewCommands.afterApply(command)
    }

    // Argument-free command: the tag string matches the method name, and SkipStrategy keeps it out
    // of the replay queue.
    inner class ShowPersonalAccountCommand(
    ) : ViewCommand<ProfileView>(
        "showPersonalAccount",
        SkipStrategy::class.java
    ) {

        /**
         * Re-runs the call on the given view. The queue uses this when it applies commands.
         */
        override fun apply(mvpView: ProfileView) {
            mvpView.showPersonalAccount()
        }
    }

    inner class ShowBusinessAccountCommand(
    ) : ViewCommand<ProfileView>(
        "showBusinessAccount",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showBusinessAccount()
        }
    }

    // Keeps the adapter passed to setAccountsAdapter, which may be null, so apply can hand it to a
    // view.
    inner class SetAccountsAdapterCommand(
        val adapter: AccountsAdapter?
    ) : ViewCommand<ProfileView>(
        "setAccountsAdapter",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.setAccountsAdapter(adapter)
        }
    }

    // Stores the organisation Int given to setCurrentBusinessAccount so apply can repeat it.
    inner class SetCurrentBusinessAccountCommand(
        val currentOrg: Int
    ) : ViewCommand<ProfileView>(
        "setCurrentBusinessAccount",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.setCurrentBusinessAccount(currentOrg)
        }
    }

    inner class ShowPhotoSelectorCommand(
    ) : ViewCommand<ProfileView>(
        "showPhotoSelector",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showPhotoSelector()
        }
    }

    // Holds the optional Bundle for the login dialog so apply can pass it on.
    inner class ShowLoginDialogCommand(
        val params: Bundle?
    ) : ViewCommand<ProfileView>(
        "showLoginDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showLoginDialog(params)
        }
    }

    inner class DismissLoginBusinessDialogCommand(
    ) : ViewCommand<ProfileView>(
        "dismissLoginBusinessDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.dismissLoginBusinessDialog()
        }
    }

    inner class HideEditButtonCommand(
    ) : ViewCommand<ProfileView>(
        "hideEditButton",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.hideEditButton()
        }
    }

    inner class ShowEditButtonCommand(
    ) : ViewCommand<ProfileView>(
        "showEditButton",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showEditButton()
        }
    }

    inner class ShowPhotoNotFoundDialogCommand(
    ) : ViewCommand<ProfileView>(
        "showPhotoNotFoundDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showPhotoNotFoundDialog()
        }
    }

    inner class ShowNotImageDialogCommand(
    ) : ViewCommand<ProfileView>(
        "showNotImageDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showNotImageDialog()
        }
    }

    // The last command, built the same way as the other argument-free commands, with a matching
    // tag and SkipStrategy.
    inner class ShowUnableToUploadDialogCommand(
    ) : ViewCommand<ProfileView>(
        "showUnableToUploadDialog",
        SkipStrategy::class.java
    ) {

        /**
         * Calls showUnableToUploadDialog on the view it is given.
         */
        override fun apply(mvpView: ProfileView) {
            mvpView.showUnableToUploadDialog()
        }
    }
}
