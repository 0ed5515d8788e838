/*
 * Extends the ServerErrorHandler marker with a single callback, onUserDoesntExistError, that takes
 * no arguments.
 */
package ru.daltator.navigation.errorHandlers

interface UserDoesntExistErrorHandler : ServerErrorHandler {
    fun onUserDoesntExistError()
}
