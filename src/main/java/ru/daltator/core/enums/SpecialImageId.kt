/*
 * Reserved negative Long image ids, -2 for uploading and -1 for not found.
 */
package ru.daltator.core.enums

enum class SpecialImageId(val id: Long) {
    IMAGE_UPLOADING(-2), IMAGE_NOT_FOUND(-1)
}
