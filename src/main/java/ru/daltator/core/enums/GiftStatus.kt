/*
 * Maps gift statuses to string codes, which toString returns; fromString returns null rather than
 * a default for null or unknown text, so callers must handle that.
 */
package ru.daltator.core.enums

enum class GiftStatus(val text: String) {
    AVAILABLE("available"), FINISHED("finished"), PAUSE("pause"), UN_AVAILABLE("un_available"), IN_PROGRESS("in_progress");

    override fun toString() = text

    companion object {
        fun fromString(value: String?): GiftStatus? {
            values().forEach {
                if (it.text == value) return it
            }
            return null
        }
    }
}
