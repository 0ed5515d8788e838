/*
 * Maps notification gift kinds to text codes; fromString gives null for null or unmatched text,
 * such as "targetedgift", instead of a default.
 */
package ru.daltator.core.enums

enum class NotificationGiftType(val text: String) {
    SIMPLE("simplegift"), SUPERTARGETED("supertargetedgift");

    override fun toString() = text

    companion object {
        fun fromString(value: String?): NotificationGiftType? {
            values().forEach {
                if (it.text == value) return it
            }
            return null
        }
    }
}
