/*
 * Four error callbacks without arguments, plus onCommonError, whose every parameter is nullable;
 * this interface does not extend ServerErrorHandler.
 */
package ru.daltator.navigation.errorHandlers

interface CommonErrorHandler {
    fun onWrongPasswordError()
    fun onUserIsBannedError()
    fun onUserDoesntExistError()
    fun onOrgDoesntHaveTokenError()

    fun onCommonError(
        title: String?,
        message: String?,
        retryTitle: String?,
        onRetry: (() -> Unit)?
    )
}
