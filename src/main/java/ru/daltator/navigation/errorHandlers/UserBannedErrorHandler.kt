/*
 * Extends the ServerErrorHandler marker with a single callback, onUserBannedError, that takes no
 * arguments.
 */
package ru.daltator.navigation.errorHandlers

interface UserBannedErrorHandler : ServerErrorHandler {
    fun onUserBannedError()
}
