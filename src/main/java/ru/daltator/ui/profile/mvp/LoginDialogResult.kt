/*
 * Single-method callback that receives one LoginDialogResultValues value as the outcome.
 */
package ru.daltator.ui.profile.mvp

interface LoginDialogResult {
    fun onLoginResult(result: LoginDialogResultValues)
}
