package ru.daltator.ui.registration.mvp

import com.arellomobile.mvp.MvpView

/**
 * Controls only whether the registration button is available.
 */
interface UserAgreementView : MvpView {
    /**
     * @param enable - true, если кнопка регистрации должна быть доступна
     */
    fun enableRegistration(enable: Boolean)
}
