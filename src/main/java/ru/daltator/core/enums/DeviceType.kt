/*
 * Maps device platforms to display text; fromString is case-sensitive, so "ios" or any unknown
 * text yields ANDROID.
 */
package ru.daltator.core.enums

enum class DeviceType(val text: String) {
    ANDROID("Android"), IOS("iOS");

    override fun toString() = text

    companion object {
        fun fromString(value: String): DeviceType {
            values().forEach {
                if (it.text == value) return it
            }
            return ANDROID
        }
    }
}
