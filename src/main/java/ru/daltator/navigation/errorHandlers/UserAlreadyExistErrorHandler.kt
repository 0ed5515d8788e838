/*
 * Extends the ServerErrorHandler marker with a single callback, onUserAlreadyExistError, that
 * takes no arguments.
 */
package ru.daltator.navigation.errorHandlers

interface UserAlreadyExistErrorHandler: ServerErrorHandler {
    fun onUserAlreadyExistError()
}
