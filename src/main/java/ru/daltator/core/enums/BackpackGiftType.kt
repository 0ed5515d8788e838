/*
 * Maps backpack gift kinds to string values; fromValue needs an exact match and returns COMMON for
 * null or unknown input.
 */
package ru.daltator.core.enums

enum class BackpackGiftType(val value: String) {
    COMMON("common"),
    SOCIAL("social");

    companion object {
        fun fromValue(value: String?): BackpackGiftType {
            values().forEach {
                if (it.value == value) return it
            }
            return COMMON
        }
    }
}
