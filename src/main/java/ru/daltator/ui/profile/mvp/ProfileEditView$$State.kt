/*
 * Implements ProfileEditView as a Moxy view state that sits between a presenter and any number of
 * attached views. Every interface method wraps its arguments in a matching inner command object
 * and hands it to the command queue through beforeApply. It then calls the same method on each
 * attached view and finally calls afterApply. All commands are tagged with their method name and
 * use SkipStrategy, so no call is kept for replay, and a view that attaches later sees none of the
 * earlier calls. mViews and mViewCommands are inherited from MvpViewState and shared by every
 * method here.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.daltator.core.enums.Gender

// Forwards each call to the attached views and records it as a command for the view state.
class `ProfileEditView$$State` : MvpViewState<ProfileEditView>(), ProfileEditView {

    /**
     * The year, month and day pass through unchanged; nothing here checks their ranges or which
     * month numbering is used.
     */
    override fun showBirthdayPickerDialog(year: Int, month: Int, day: Int) {
        // The command is built even when no view is attached, because the strategy must see it in
        // beforeApply first.
        val command = ShowBirthdayPickerDialogCommand(year, month, day)
        // Strategy hook before delivery; with SkipStrategy it leaves the queue untouched, so the
        // command is never stored.
        mViewCommands.beforeApply(command)

        // True when no view is attached; the call is then lost for good, since nothing stays
        // queued to replay once a view attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the same arguments, so with two views attached the picker
        // request runs once on each.
        for (view in mViews) {
            view.showBirthdayPickerDialog(year, month, day)
        }

        // Reached only after every view returned normally; if a view throws, afterApply is
        // skipped.
        mViewCommands.afterApply(command)
    }

    /**
     * Same deliver-or-drop sequence as above, passing the birthday text exactly as given.
     */
    override fun showBirthday(birthday: String) {
        val command = ShowBirthdayCommand(birthday)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBirthday(birthday)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Error text reaches views as-is; with no view attached the message is discarded rather than
     * shown after a reattach.
     */
    override fun showNameError(message: String) {
        val command = ShowNameErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNameError(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like showNameError, the login message is delivered once to the current views and not
     * remembered.
     */
    override fun showLoginError(message: String) {
        val command = ShowLoginErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoginError(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries no payload; the call itself is the whole signal.
     */
    override fun showPhoneError() {
        val command = ShowPhoneErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPhoneError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Nullable name, phone and birthday are forwarded as null without defaults; gender and both
     * attachment flags are always present.
     */
    override fun setProfileData(profileName: String?, profilePhone: String?, profileBirthday: String?, gender: Gender, isVkAttached: Boolean, isFacebookAttached: Boolean) {
        val command = SetProfileDataCommand(profileName, profilePhone, profileBirthday, gender, isVkAttached, isFacebookAttached)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setProfileData(profileName, profilePhone, profileBirthday, gender, isVkAttached, isFacebookAttached)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null userName is passed straight through to the views.
     */
    override fun setLogin(userName: String?) {
        val command = SetLoginCommand(userName)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setLogin(userName)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Neither loading call is retained, so a view attaching between showLoading and hideLoading
     * gets no loading state from this class.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Delivered independently of showLoading; nothing pairs or counts the two calls.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot notification, dropped entirely when no view is attached.
     */
    override fun onSuccessProfileUpdate() {
        val command = OnSuccessProfileUpdateCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onSuccessProfileUpdate()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * As with the loading pair, the current visibility of the content is not remembered for views
     * attached later.
     */
    override fun hideContent() {
        val command = HideContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideContent()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Has no link to hideContent here; two showContent calls in a row both reach the views.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showContent()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, and each attached view gets the call, so two views would each open a
     * dialog.
     */
    override fun showPasswordChangeDialog() {
        val command = ShowPasswordChangeDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPasswordChangeDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The response string is forwarded unparsed.
     */
    override fun showSocialLogin(response: String) {
        val command = ShowSocialLoginCommand(response)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSocialLogin(response)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null userEmail is forwarded unchanged.
     */
    override fun setEmail(userEmail: String?) {
        val command = SetEmailCommand(userEmail)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setEmail(userEmail)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The parameter keeps its interface name, string, and is delivered as the error text.
     */
    override fun showEmailError(string: String) {
        val command = ShowEmailErrorCommand(string)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showEmailError(string)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both true and false go through the same command type, and the latest value is not kept for
     * late views.
     */
    override fun showPasswordChangeButton(show: Boolean) {
        val command = ShowPasswordChangeButtonCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPasswordChangeButton(show)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Interests arrive as one string and are forwarded without splitting.
     */
    override fun setCurrentSavedInterests(interests: String) {
        val command = SetCurrentSavedInterestsCommand(interests)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setCurrentSavedInterests(interests)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Snapshot of the picker arguments; the tag matches the method name, and SkipStrategy keeps
     * the command out of the queue.
     */
    inner class ShowBirthdayPickerDialogCommand(val year: Int, val month: Int, val day: Int) :
            ViewCommand<ProfileEditView>("showBirthdayPickerDialog", SkipStrategy::class.java) {

        /**
         * Replays the captured arguments on the given view when the view state applies this
         * command.
         */
        override fun apply(view: ProfileEditView) {
            view.showBirthdayPickerDialog(year, month, day)
        }
    }


    /**
     * Holds the message as it was at call time.
     */
    inner class ShowNameErrorCommand(val message: String) :
            ViewCommand<ProfileEditView>("showNameError", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showNameError(message)
        }
    }


    /**
     * Holds the login message captured when showLoginError was called.
     */
    inner class ShowLoginErrorCommand(val message: String) :
            ViewCommand<ProfileEditView>("showLoginError", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showLoginError(message)
        }
    }


    /**
     * Stateless command; each showPhoneError call creates a new instance.
     */
    inner class ShowPhoneErrorCommand :
            ViewCommand<ProfileEditView>("showPhoneError", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showPhoneError()
        }
    }


    /**
     * Captures all six setProfileData arguments in order, keeping nulls as they are.
     */
    inner class SetProfileDataCommand(val profileName: String?,
                                      val profilePhone: String?,
                                      val profileBirthday: String?,
                                      val gender: Gender,
                                      val isVkAttached: Boolean,
                                      val isFacebookAttached: Boolean) :
            ViewCommand<ProfileEditView>("setProfileData", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.setProfileData(profileName, profilePhone, profileBirthday, gender, isVkAttached, isFacebookAttached)
        }
    }


    /**
     * Stores the possibly null user name for replay through apply.
     */
    inner class SetLoginCommand(val userName: String?) :
            ViewCommand<ProfileEditView>("setLogin", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.setLogin(userName)
        }
    }


    /**
     * Carries no data, like HideLoadingCommand.
     */
    inner class ShowLoadingCommand :
            ViewCommand<ProfileEditView>("showLoading", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showLoading()
        }
    }


    inner class HideLoadingCommand :
            ViewCommand<ProfileEditView>("hideLoading", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.hideLoading()
        }
    }


    /**
     * Tag and strategy follow the same pattern as every other command in this class.
     */
    inner class OnSuccessProfileUpdateCommand :
            ViewCommand<ProfileEditView>("onSuccessProfileUpdate", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.onSuccessProfileUpdate()
        }
    }


    inner class HideContentCommand :
            ViewCommand<ProfileEditView>("hideContent", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.hideContent()
        }
    }


    inner class ShowContentCommand :
            ViewCommand<ProfileEditView>("showContent", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showContent()
        }
    }


    inner class ShowPasswordChangeDialogCommand :
            ViewCommand<ProfileEditView>("showPasswordChangeDialog", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showPasswordChangeDialog()
        }
    }


    /**
     * Keeps the raw response string for apply.
     */
    inner class ShowSocialLoginCommand(val response: String) :
            ViewCommand<ProfileEditView>("showSocialLogin", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showSocialLogin(response)
        }
    }


    /**
     * Stores the possibly null email.
     */
    inner class SetEmailCommand(val userEmail: String?) :
            ViewCommand<ProfileEditView>("setEmail", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.setEmail(userEmail)
        }
    }


    inner class ShowEmailErrorCommand(val string: String) :
            ViewCommand<ProfileEditView>("showEmailError", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showEmailError(string)
        }
    }


    /**
     * Captures the visibility flag for apply.
     */
    inner class ShowPasswordChangeButtonCommand(val show: Boolean) :
            ViewCommand<ProfileEditView>("showPasswordChangeButton", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showPasswordChangeButton(show)
        }
    }


    /**
     * Captures the interests string for apply.
     */
    inner class SetCurrentSavedInterestsCommand(val interests: String) :
            ViewCommand<ProfileEditView>("setCurrentSavedInterests", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.setCurrentSavedInterests(interests)
        }
    }

    /**
     * Declared last but serves showBirthday; declaration order has no effect on delivery.
     */
    inner class ShowBirthdayCommand(val birthday: String) :
            ViewCommand<ProfileEditView>("showBirthday", SkipStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showBirthday(birthday)
        }
    }
}
