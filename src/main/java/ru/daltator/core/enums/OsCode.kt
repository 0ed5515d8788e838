/*
 * Maps operating systems to integer codes, IOS 0 and ANDROID 1; fromId returns ANDROID for null or
 * any other code.
 */
package ru.daltator.core.enums

enum class OsCode(val id: Int) {
    IOS(0), ANDROID(1);

    companion object {
        fun fromId(profileGender: Int?): OsCode {
            values().forEach {
                if (it.id == profileGender) {
                    return it
                }
            }
            return ANDROID
        }
    }
}
