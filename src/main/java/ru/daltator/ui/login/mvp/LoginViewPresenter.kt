/*
 * Runs the login screen: it checks the entered email and password, fetches the user and, for
 * non-personal accounts, also fetches the organization before storing the session and opening the
 * main map. Request failures go to networkUtils.processError, with this presenter as the handler
 * for banned, wrong-password and missing-user errors and a retry lambda that repeats the same
 * call. Social logins request a URL and pass it to the view. Each time a view attaches, a client
 * that is not authorized asks the server whether to offer the festival alert, and
 * confirmFestivalUser records the user's answer. Every Rx subscription is registered through
 * unSubscribeOnDestroy.
 */
package ru.daltator.ui.login.mvp

import android.content.Context
import android.text.TextUtils

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.events.LoginEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.UserBannedErrorHandler
import ru.daltator.navigation.errorHandlers.UserDoesntExistErrorHandler
import ru.daltator.navigation.errorHandlers.WrongPasswordErrorHandler
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

import timber.log.Timber

@InjectViewState
class LoginViewPresenter(val router : ExtendedRouter) :
        BasePresenter<LoginView>(), UserBannedErrorHandler, WrongPasswordErrorHandler, UserDoesntExistErrorHandler {

    @Inject
    lateinit var apiClient: ApiService
    @Inject
    lateinit var appContext : Context
    @Inject
    lateinit var settingsManager: ClientSettingsManager
    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        // Injection runs in init, so the lateinit fields are set before any method uses them. If
        // the application or component is null, the safe calls skip injection and the first field
        // access throws UninitializedPropertyAccessException.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.hideError()
    }

    override fun attachView(view: LoginView?) {
        super.attachView(view)
        // This runs on every attach, not only the first, so the festival check repeats each time
        // the view reattaches.
        checkFestivalConfirmation()
    }

    fun registrationClicked() {
        viewState.hideError()
        router.navigateTo(Screens.UserAgreementScreen())
    }

    fun login(login: String, password: String) {
        // The checks run in order (empty login, empty password, then length), and the first
        // failure shows its message and returns before any request. For example, a 3-character
        // password is rejected only if Const.MIN_PASSWORD_LENGTH exceeds 3.
        if (TextUtils.isEmpty(login)) {
            viewState.showError(appContext.getString(R.string.error_email_empty))
            return
        }
        if(TextUtils.isEmpty(password)) {
            viewState.showError(appContext.getString(R.string.error_password_empty))
            return
        }
        if (password.length < Const.MIN_PASSWORD_LENGTH) {
            viewState.showError(appContext.getString(R.string.weak_password, Const.MIN_PASSWORD_LENGTH))
            return
        }
        // Progress is hidden only on error paths, because success replaces the root screen.
        viewState.showProgress()
        unSubscribeOnDestroy(
            apiClient.getUserInfoByEmail(login, password)
                .compose(RxUtils.applySchedulers())
                .subscribe({ user ->
                    if(user.userPermission == AccountType.PERSONAL.text){
                        // Any userPermission other than PERSONAL's text takes the business branch.
                        // Settings are written before newRootScreen and the LoginEvent post, so
                        // code reacting to either reads the stored user.
                        settingsManager.setUserInfo(user)
                        settingsManager.accountType = AccountType.PERSONAL
                        router.newRootScreen(Screens.MainMapScreen())
                        EventBus.getDefault().post(LoginEvent())
                    } else {
                        // Business accounts also need their organization loaded
                        unSubscribeOnDestroy(apiClient.getOrganization(user.userID, user.userKey)
                            .compose(RxUtils.applySchedulers())
                            .subscribe({ org ->
                                settingsManager.addUserOrg(org, user)
                                // addUserOrg gets both the organization and the user, and the
                                // account type is set only after the organization arrives.
                                settingsManager.accountType = AccountType.BUSINESS
                                router.newRootScreen(Screens.MainMapScreen())
                                EventBus.getDefault().post(LoginEvent())
                            }, {
                                viewState.hideProgress()
                                // The retry reruns the whole login with the same credentials, so
                                // it revalidates and refetches the user as well as the
                                // organization.
                                networkUtils.processError(it, this, router, router) {login(login, password)}
                            })
                        )
                    }
                }, {
                    viewState.hideProgress()
                    networkUtils.processError(it, this, router, router) {login(login, password)}
                })
        )
    }

    override fun onUserBannedError() {
        viewState.showError(appContext.getString(R.string.user_banned_error))
    }

    override fun onUserDoesntExistError() {
        // Missing users and wrong passwords show the same invalid_credentials message.
        viewState.showError(appContext.getString(R.string.invalid_credentials))
    }

    override fun onWrongPassword() {
        viewState.showError(appContext.getString(R.string.invalid_credentials))
    }

    fun forgetPassword() {
        viewState.hideError()
        router.navigateTo(Screens.PasswordRecoveryScreen())
    }

    fun facebookLogin() {
        viewState.showProgress()
        unSubscribeOnDestroy(
            apiClient.getFbLoginUrl()
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.hideProgress()
                    // The view receives the result as is and handles the social sign-in itself.
                    viewState.showSocialLogin(it)
                }, {
                    viewState.hideProgress()
                    networkUtils.processError(it, this, router, router) {facebookLogin()}
                })
        )
    }

    fun vkLogin() {
        viewState.showProgress()
        unSubscribeOnDestroy(
            apiClient.getVkLoginUrl()
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.hideProgress()
                    viewState.showSocialLogin(it)
                }, {
                    viewState.hideProgress()
                    networkUtils.processError(it, this, router, router) {vkLogin()}
                })
        )
    }

    fun odnoklassnikiLogin() {

    }

    private fun checkFestivalConfirmation(){
        Timber.tag("ARRR").v("RegistrationViewPresenter.checkFestivalConfirmation ${settingsManager.isAuthorized()}")
        // The server is queried only when the client is not authorized, and request failures are
        // dropped without any message.
        if(!settingsManager.isAuthorized()) {
            unSubscribeOnDestroy(apiClient.getFestivalConfirmation()
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    // The alert is shown only when the local flag and the server result are both
                    // true.
                    if(settingsManager.isFestivalAlertRequired){
                        if(it)
                            viewState.showFestivalAlert()
                    }
                }, {}))

        }
    }

    fun confirmFestivalUser(isFestivalUser: Boolean){
        // Clearing the flag stops checkFestivalConfirmation from showing the alert again, and the
        // user's answer is stored as the confirmation requirement.
        settingsManager.setFestivalAlertRequired(false)
        settingsManager.setFestivalConfirmationRequired(isFestivalUser)
    }
}
