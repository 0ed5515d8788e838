/*
 * Extends the ServerErrorHandler marker with a single callback, giftNotFound, that takes no
 * arguments.
 */
package ru.daltator.navigation.errorHandlers

interface GiftNotFoundErrorHandler: ServerErrorHandler {
    fun giftNotFound()
}
