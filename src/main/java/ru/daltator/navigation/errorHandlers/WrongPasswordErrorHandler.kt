/*
 * Extends the ServerErrorHandler marker with a single callback, onWrongPassword, that takes no
 * arguments.
 */
package ru.daltator.navigation.errorHandlers

interface WrongPasswordErrorHandler: ServerErrorHandler {
    fun onWrongPassword()
}
