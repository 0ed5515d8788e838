/*
 * Single callback for a connection error, taking a retry action that may be null; it does not
 * extend ServerErrorHandler.
 */
package ru.daltator.navigation.errorHandlers

interface NoConnectionHandler {
    fun onNoConnectionError(onRetry: (() -> Unit)?)
}
