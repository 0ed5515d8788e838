/*
 * Maps targeting categories to text keys that differ from the constant names; for example,
 * EDUCATION_FACULTY is "education_direction". fromString falls back to INTERESTS, so any unknown
 * or misspelt key silently becomes INTERESTS.
 */
package ru.daltator.core.enums

enum class TargetCategoryType(val text: String) {
    EDUCATION_FACULTY("education_direction"), EDUCATION_UNIVERSITY("education_institution"),
    CAREER_COMPANY("career_job_place"), CAREER_PROFESSION("career_position"),
    RELATIONSHIP("martial_status"), CITY_BIRTH("city_birth"), CITY_CURRENT("city_current"),
    DEVICE("device"), INTERESTS("interests"), GENDER("gender");

    override fun toString() = text

    companion object {
        fun fromString(value: String): TargetCategoryType {
            values().forEach {
                if (it.text == value) return it
            }
            return INTERESTS
        }
    }
}
