/*
 * Extends the ServerErrorHandler marker with a single callback, onUserAlreadyHaveThisGiftError,
 * that takes no arguments.
 */
package ru.daltator.navigation.errorHandlers

interface UserAlreadyHaveThisGiftErrorHandler: ServerErrorHandler {
    fun onUserAlreadyHaveThisGiftError()
}
