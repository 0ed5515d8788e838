/*
 * Ties each answer to a fixed Long code: ACCEPT is 0, REJECT is 1 and BAN is 2.
 */
package ru.daltator.core.model

enum class NotificationAnswer(val result: Long) {
    ACCEPT(0), REJECT(1), BAN(2)
}
