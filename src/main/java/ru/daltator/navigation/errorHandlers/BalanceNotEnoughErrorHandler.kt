/*
 * Extends the ServerErrorHandler marker with a single callback, balanceNotEnough, that takes no
 * arguments.
 */
package ru.daltator.navigation.errorHandlers

interface BalanceNotEnoughErrorHandler: ServerErrorHandler {
    fun balanceNotEnough()
}
