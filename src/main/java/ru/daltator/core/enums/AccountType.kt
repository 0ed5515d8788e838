/*
 * Maps account kinds to their text codes; fromString needs an exact match and falls back to
 * PERSONAL otherwise.
 */
package ru.daltator.core.enums

enum class AccountType(val text: String) {
    PERSONAL("simple"), BUSINESS("org");

    override fun toString() = text

    companion object {
        fun fromString(value: String): AccountType {
            values().forEach {
                if (it.text == value) return it
            }
            return PERSONAL
        }
    }
}
