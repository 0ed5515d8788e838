/*
 * Turns screen transitions, messages, alerts and error reactions into command objects and hands
 * them to the base router's executeCommands, which passes them to the attached navigator. Combined
 * calls send several commands in one batch, so the navigator applies them in the listed order. A
 * table keyed by integer result code holds callbacks that receive a value when a screen is left
 * with a result. Error-handler callbacks are mapped onto the same dialog and screen commands, so
 * code that only knows those interfaces still reaches the UI through this router.
 */
package ru.daltator.navigation

import android.os.Bundle
import android.util.SparseArray
import android.view.View

import ru.daltator.R
import ru.daltator.navigation.commands.ForwardWithBackgroundPreservation
import ru.daltator.navigation.commands.ReplaceWithoutBackstack
import ru.daltator.navigation.commands.ShowAlertWithBodyImage
import ru.daltator.navigation.commands.ShowAlertWithOneButton
import ru.daltator.navigation.commands.ShowAlertWithTwoButtons
import ru.daltator.navigation.commands.ShowNoConnectionMessage
import ru.daltator.navigation.commands.ShowNotificationDialogMessage
import ru.daltator.navigation.commands.ShowOrgOnModeration
import ru.daltator.navigation.commands.ShowSessionExpired
import ru.daltator.navigation.commands.ShowSnackBarWithAction
import ru.daltator.navigation.commands.ShowUserDoesntExist
import ru.daltator.navigation.commands.ShowUserIsBanned
import ru.daltator.navigation.commands.SystemMessage
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.navigation.errorHandlers.NoConnectionHandler
import ru.daltator.utils.NotificationDialogType
import ru.terrakok.cicerone.BaseRouter
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Implements both error-handler interfaces, so one router instance can be passed wherever either
 * handler is expected.
 */
class ExtendedRouter : BaseRouter(), NoConnectionHandler, CommonErrorHandler {

    /**
     * Holds one listener per result code. Putting a listener under a code that is already present
     * replaces the old one.
     */
    private val resultListeners = SparseArray<ResultListener>()

    fun setResultListener(resultCode: Int, listener: ResultListener) {
        resultListeners.put(resultCode, listener)
    }

    fun removeResultListener(resultCode: Int?) {
        resultCode?.let { resultListeners.remove(it) }
    }

    /**
     * Returns true only when the code is non-null and a listener is registered for it, after that
     * listener has run. Example: sendResult(5, x) with nothing stored at 5 returns false, and x is
     * dropped.
     */
    protected fun sendResult(resultCode: Int?, result: Any?): Boolean = resultCode?.let { resultListeners[it] }
        ?.run {
            onResult(result)
            true
        } ?: false

    fun navigateTo(screen: Screen) {
        executeCommands(Forward(screen))
    }

    fun newScreenChain(screen: Screen) {
        // Clears the stack back to the root first, then opens the screen on top of it as the start
        // of a new chain.
        executeCommands(BackTo(null), Forward(screen))
    }

    fun newRootScreen(screen: Screen) {
        // Clears the stack the same way as newScreenChain, but then replaces the root itself
        // instead of adding a screen above it.
        executeCommands(BackTo(null), Replace(screen))
    }

    fun replaceScreen(screen: Screen) {
        executeCommands(Replace(screen))
    }

    fun backTo(screen: Screen) {
        executeCommands(BackTo(screen))
    }

    fun finishChain() {
        // Once the stack is cleared to the root, the Back is applied at root level, and the
        // navigator decides what that means.
        executeCommands(BackTo(null), Back())
    }

    fun exit() {
        executeCommands(Back())
    }

    fun exitWithResult(resultCode: Int?, result: Any?) {
        // The back command is issued before the result is delivered. This call does not remove the
        // listener, so it stays registered.
        exit()
        sendResult(resultCode, result)
    }

    fun backToWithResult(resultCode: Int, result: Any?, screenKey: Screen) {
        // resultCode is non-null here, so a registered listener for it always receives the result.
        backTo(screenKey)
        sendResult(resultCode, result)
    }

    fun exitWithMessage(message: String) {
        // Both commands go in one batch, so the message is shown after the back step.
        executeCommands(Back(), SystemMessage(message))
    }

    fun showSystemMessage(message: String?) {
        executeCommands(SystemMessage(message))
    }

    fun showSnackBarWithAction(message: String?, actionTitle: String?, clickListener: View.OnClickListener?) {
        executeCommands(ShowSnackBarWithAction(message, actionTitle, clickListener))
    }

    fun showAlertWithAction(title: String?, message: String?, buttonText: String?, drawable: Int?, clickListener: (() -> Unit)?) {
        executeCommands(ShowAlertWithOneButton(title, message, buttonText, drawable, clickListener))
    }

    fun showNoConnectionMessage(clickListener: (() -> Unit)?) {
        executeCommands(ShowNoConnectionMessage(clickListener))
    }

    fun backToWithNotificationDialog(screen: Screen?, type: NotificationDialogType, args: Bundle? = null) {
        // A null screen makes BackTo return to the root; the dialog of the given type is then
        // shown with the optional args.
        executeCommands(BackTo(screen), ShowNotificationDialogMessage(type, args))
    }

    fun showAlertWithTwoActions(
        imageUrl: String,
        subImageText: String?,
        title: String,
        body: String,
        okButtonText: String,
        cancelButtonText: String,
        okClick: (() -> Unit)?,
        cancelClick: (() -> Unit)?,
    ) {
        executeCommands(
            ShowAlertWithTwoButtons(
                imageUrl,
                subImageText,
                title,
                body,
                okButtonText,
                cancelButtonText,
                okClick,
                cancelClick
            )
        )
    }

    fun showAlertWithImageBody(
        topImageResource: Int,
        midText: String,
        midImageUrl: String,
        midImageTitle: String,
        bottomText: String
    ) {
        executeCommands(
            ShowAlertWithBodyImage(
                topImageResource,
                midText,
                midImageUrl,
                midImageTitle,
                bottomText
            )
        )
    }

    override fun onNoConnectionError(onRetry: (() -> Unit)?) {
        showNoConnectionMessage(onRetry)
    }

    override fun onCommonError(title: String?, message: String?, retryTitle: String?, onRetry: (() -> Unit)?) {
        // A common error becomes a one-button alert with a fixed drawable. retryTitle is the
        // button text, and the button runs onRetry.
        showAlertWithAction(title, message, retryTitle, R.drawable.sad_buble, onRetry)
    }

    fun replaceWithoutBackStack(screen: SupportAppScreen){
        executeCommands(ReplaceWithoutBackstack(screen))
    }

    fun navigateWithBackgroundPreservation(screen: SupportAppScreen){
        executeCommands(ForwardWithBackgroundPreservation(screen))
    }

    override fun onWrongPasswordError() {
        // A wrong-password error is shown to the user as an expired session.
        executeCommands(ShowSessionExpired())
    }

    override fun onUserIsBannedError() {
        executeCommands(ShowUserIsBanned())
    }

    override fun onUserDoesntExistError() {
        executeCommands(ShowUserDoesntExist())
    }

    override fun onOrgDoesntHaveTokenError() = executeCommands(ShowOrgOnModeration())
}
