/*
 * Holds the single supported language, so fromId returns RUSSIA for every input, including null.
 */
package ru.daltator.core.enums

enum class Language(val id: Int) {
    RUSSIA(0);

    companion object {
        fun fromId(id: Int?): Language {
            values().forEach {
                if (it.id == id) {
                    return it
                }
            }
            return RUSSIA
        }
    }
}
