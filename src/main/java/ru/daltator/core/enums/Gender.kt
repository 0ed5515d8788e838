/*
 * Maps genders to integer ids; fromId returns UNKNOWN for null, for 0 and for any unmatched id,
 * such as 5.
 */
package ru.daltator.core.enums

enum class Gender(val id: Int) {
    FEMALE(1), MALE(2), OTHER(3), UNKNOWN(0);

    companion object {
        fun fromId(profileGender: Int?): Gender {
            values().forEach {
                if (it.id == profileGender) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
