/*
 * Two constants naming a bulk state: check every item, or remove all.
 */
package ru.daltator.ui.shared

enum class CheckAllStatus {
    CHECK_ALL,
    REMOVE_ALL
}
