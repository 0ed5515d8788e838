/*
 * Validates the registration form, builds a UserInfo from the entered fields, device data and any
 * valid last location, and sends it through ApiService.createUser. Dependencies are injected in
 * init, before any method uses them. The view only receives error and progress commands. On
 * success the presenter stores the returned user and navigates through the router. On failure it
 * passes the error to NetworkUtils, which may call back into onWrongData with field errors. The
 * arguments Bundle decides whether success returns to the profile screen or replaces the stack
 * with the main map.
 */
package ru.daltator.ui.registration.mvp

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.enums.DeviceType
import ru.daltator.core.model.User
import ru.daltator.core.model.UserDevice
import ru.daltator.core.model.UserInfo
import ru.daltator.core.model.UserLocation
import ru.daltator.core.schemas.ErrorField
import ru.daltator.events.LoginEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.services.ForegroundService
import ru.daltator.utils.LocationHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper

@InjectViewState
class RegistrationViewPresenter(
        val router: ExtendedRouter,
        arguments: Bundle?
) : BasePresenter<RegistrationView>(), WrongDataErrorHandler {

    /**
     * Maps each client-side validation failure to its string resource; the WEAK_USERNAME and
     * WEAK_PASSWORD strings receive the minimum length as a format argument.
     */
    enum class ErrorType(val resourceId: Int) {
        USERNAME_EMPTY(R.string.username_empty),
        WEAK_USERNAME(R.string.weak_login),
        INVALID_EMAIL(R.string.invalid_email),
        WEAK_PASSWORD(R.string.weak_password),
        PASSWORDS_MISMATCH(R.string.error_password_mismatches)
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var networkUtils: NetworkUtils

    private var isDeferredRegistration = false

    init {
        // Fills the lateinit fields below; if the application or its component is null the
        // injection is skipped, and the first access to any of those fields throws
        // UninitializedPropertyAccessException.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        // A null Bundle and a missing key both give false, so the full first-login flow is the
        // default.
        isDeferredRegistration = arguments?.getBoolean(isDeferredRegistrationParam) ?: false
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Clears any error left in the view state so a fresh screen starts without a message.
        viewState.hideError()
    }

    /**
     * Checks run in a fixed order, and the first failure shows one message and returns, so only
     * one error is visible at a time; for example, an empty login together with a bad email
     * reports only the empty login.
     */
    fun register(login: String, email: String, password: String, passwordConfirmation: String) {
        // Clears the previous message first, so a corrected or retried submit does not keep a
        // stale error.
        viewState.hideError()

        var errorMessage: String
        if (TextUtils.isEmpty(login)) {
            errorMessage = context.getString(ErrorType.USERNAME_EMPTY.resourceId)
            viewState.showError(errorMessage)
            return
        }
        if (login.length < Const.MIN_LOGIN_LENGTH) {
            errorMessage = context.getString(ErrorType.WEAK_USERNAME.resourceId, Const.MIN_LOGIN_LENGTH)
            viewState.showError(errorMessage)
            return
        }
        if (TextUtils.isEmpty(email) || !TextHelper.isEmailValid(email)) {
            errorMessage = context.getString(ErrorType.INVALID_EMAIL.resourceId)
            viewState.showError(errorMessage)
            return
        }
        // Because the password length is checked before the match, a short password whose
        // confirmation differs is reported as weak rather than mismatched.
        if (TextUtils.isEmpty(password) || password.length < Const.MIN_PASSWORD_LENGTH) {
            errorMessage = String.format(context.getString(ErrorType.WEAK_PASSWORD.resourceId, Const.MIN_PASSWORD_LENGTH))
            viewState.showError(errorMessage)
            return
        }
        if (password != passwordConfirmation) {
            errorMessage = context.getString(ErrorType.PASSWORDS_MISMATCH.resourceId)
            viewState.showError(errorMessage)
            return
        }

        // Data entered correct, let's send it to server and create user
        val user = User()
        user.userEmail = email
        user.userKey = password
        // A new account always starts with zero points.
        user.userPoints = 0
        user.userName = login

        val device = UserDevice()
        device.userDeviceBrand = Build.BRAND
        device.userDeviceOS = DeviceType.ANDROID.text
        device.userDeviceModel = Build.MODEL

        val info = UserInfo()
        info.user = user
        info.device = device

        val lastLocation = settingsManager.lastLocation
        // A location is sent only when the stored one passes the helper's check; otherwise
        // info.location is not assigned here.
        if (LocationHelper.isLocationValid(lastLocation)) {
            val userLocation = UserLocation()
            userLocation.userLongitude = lastLocation?.longitude
            userLocation.userLatitude = lastLocation?.latitude
            info.location = userLocation
        }

        // Progress is hidden only in the error branch, because on success the router leaves this
        // screen.
        viewState.showProgress()
        unSubscribeOnDestroy(
                apiService.createUser(info).compose(RxUtils.applySchedulers<User>())
                        .subscribe(
                                { user ->
                                    context.stopService(Intent(context, ForegroundService::class.java))
                                    // The user returned by the server is stored, not the one built
                                    // locally, and the account becomes PERSONAL after the
                                    // foreground service has been stopped.
                                    settingsManager.setUserInfo(user)
                                    settingsManager.accountType = AccountType.PERSONAL

                                    // Deferred registration goes back to a ProfileScreen already
                                    // in the back stack; the normal flow makes the main map the
                                    // new root and posts LoginEvent for its subscribers.
                                    if (isDeferredRegistration) {
                                        router.backTo(Screens.ProfileScreen())
                                    } else {
                                        router.newRootScreen(Screens.MainMapScreen())
                                        EventBus.getDefault().post(LoginEvent())
                                    }
                                }, { e ->
                            viewState.hideProgress()
                            // Passes this presenter as the WrongDataErrorHandler, plus a retry
                            // lambda that calls register again with the same inputs, so validation
                            // runs again before anything is resent.
                            networkUtils.processError(e, this, router, router) { register(login, email, password, passwordConfirmation) }
                        }
                        ))
    }

    /**
     * Handles each server field error in turn. For userName and userEmail the server text must
     * match exactly to get the specific message; any other wording falls back to the generic
     * invalid message. With several fields the view gets several showError calls, and
     * AddToEndSingleStrategy keeps only the last one in the replay queue. Any other field shows an
     * alert with the raw server text and an action that does nothing.
     */
    override fun onWrongData(errorFields: List<ErrorField>) {
        for (field in errorFields) {
            when (field.field) {
                "userName" ->
                    when (field.value) {
                        "User with this name already exist" -> viewState.showError(context.getString(R.string.name_already_exist))
                        else -> viewState.showError(context.getString(R.string.name_invalid))
                    }
                "userEmail" ->
                    when (field.value) {
                        "User with this email already exist" -> viewState.showError(context.getString(R.string.error_user_already_exist))
                        else -> viewState.showError(context.getString(R.string.email_invalid))
                    }
                else -> router.showAlertWithAction(
                        context.getString(R.string.error),
                        field.value,
                        context.getString(R.string.button_ok),
                        R.drawable.sad_buble
                ) {}
            }
        }
    }

    companion object {
        /**
         * Callers must store the boolean under this constant when they build the arguments Bundle
         * read in init.
         */
        const val isDeferredRegistrationParam = "isStartupRegistrationParam"
    }
}
