/*
 * Maps each OrgStatus to its text code; fromString treats null or unrecognised text as
 * IN_PROGRESS, not as ERROR.
 */
package ru.daltator.core.enums

enum class OrgStatus(val text: String) {
    AVAILABLE("available"), ERROR("error"), IN_PROGRESS("in_progress");

    override fun toString() = text

    companion object {
        fun fromString(value: String?): OrgStatus {
            values().forEach {
                if (it.text == value) return it
            }
            return IN_PROGRESS
        }
    }
}
