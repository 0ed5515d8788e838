/*
 * Maps gift kinds to Long codes 0 to 3; fromValue returns SIMPLE for null or any other code.
 */
package ru.daltator.core.enums

enum class GiftType(val value: Long) {
    SIMPLE(0), TARGETED(1), SUPERTARGETED(2), ATTACHED(3);

    companion object {
        fun fromValue(value: Long?): GiftType {
            values().forEach {
                if (it.value == value) return it
            }
            return SIMPLE
        }
    }
}
