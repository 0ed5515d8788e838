/*
 * Holds the single network type, keyed by an Int, so fromString returns VK for every input.
 */
package ru.daltator.core.enums

enum class SocialNetworkType(val text: Int) {
    VK(0);

    override fun toString() = text.toString()

    companion object {
        fun fromString(value: Int): SocialNetworkType {
            values().forEach {
                if (it.text == value) return it
            }
            return VK
        }
    }
}
