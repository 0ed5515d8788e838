/*
 * Extends the ServerErrorHandler marker with a single callback, onNotEnoughPointsError, that takes
 * no arguments.
 */
package ru.daltator.navigation.errorHandlers

interface NotEnoughPointsErrorHandler: ServerErrorHandler {
    fun onNotEnoughPointsError()
}
