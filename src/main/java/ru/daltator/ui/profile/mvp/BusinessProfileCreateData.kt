/*
 * Carries the fields entered to create a business profile; only the email-confirmation flag is
 * mutable, and it defaults to false.
 */
package ru.daltator.ui.profile.mvp

data class BusinessProfileCreateData(
    val name: String,
    val fullName: String,
    val inn: String,
    val ogrn: String,
    val phone: String,
    val email: String,
    val login: String,
    val password: String,
    val passwordConfirmation: String,
    val about: String,
    var isConfirmUsedSimpleEmailIntoOrg: Boolean = false
)
