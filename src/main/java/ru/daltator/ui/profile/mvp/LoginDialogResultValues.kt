/*
 * Four outcome constants passed to LoginDialogResult.onLoginResult; declaration order fixes their
 * ordinals.
 */
package ru.daltator.ui.profile.mvp

enum class LoginDialogResultValues {
    CANCELLED,
    REGISTRATION,
    ADDED,
    FORGOT_PASSWORD
}
