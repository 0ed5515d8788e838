/*
 * Declares the Moxy view calls a presenter uses to fill profile fields, report per-field errors,
 * toggle loading and content, and request dialogs. ProfileEditView$$State implements these same
 * methods and forwards each one to the attached views.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.daltator.core.enums.Gender

/**
 * SkipStrategy as the interface default means no method here is queued for replay to a view that
 * attaches later, matching the state class.
 */
@StateStrategyType(SkipStrategy::class)
interface ProfileEditView:MvpView {
    fun showBirthdayPickerDialog(year: Int, month: Int, day: Int)
    fun showBirthday(birthday: String)
    fun showNameError(message: String)
    fun showLoginError(message: String)
    fun showPhoneError()

    /**
     * Name, phone and birthday may be null, while gender and both attachment flags may not.
     */
    fun setProfileData(profileName: String?,
                       profilePhone: String?,
                       profileBirthday: String?,
                       gender: Gender,
                       isVkAttached: Boolean,
                       isFacebookAttached: Boolean)

    fun setLogin(userName: String?)
    fun showLoading()
    fun hideLoading()
    fun onSuccessProfileUpdate()
    fun hideContent()
    fun showContent()
    fun showPasswordChangeDialog()
    fun showSocialLogin(response: String)
    fun setEmail(userEmail: String?)
    fun showEmailError(string: String)
    fun showPasswordChangeButton(show:Boolean)
    fun setCurrentSavedInterests(interests: String)
}
