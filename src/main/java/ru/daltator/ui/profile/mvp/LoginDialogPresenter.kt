/*
 * Runs a login dialog. It checks the lengths of the login and password, then signs in either a
 * personal account or an organization, chosen by the AccountType read from the arguments Bundle
 * under "data". The personal path fetches user info and stores it. The business path fetches the
 * user, then its organization, and stores both. On success it reports ADDED to the result listener
 * and posts a LoginEvent on the default EventBus. Other failures go to networkUtils.processError
 * with this presenter as the handlers, and its overrides show a message.
 */
package ru.daltator.ui.profile.mvp

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.HandledException
import ru.daltator.core.enums.AccountType
import ru.daltator.core.model.User
import ru.daltator.events.LoginEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.navigation.errorHandlers.NoConnectionHandler
import ru.daltator.navigation.errorHandlers.UserBannedErrorHandler
import ru.daltator.navigation.errorHandlers.UserDoesntExistErrorHandler
import ru.daltator.navigation.errorHandlers.WrongPasswordErrorHandler
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import timber.log.Timber

/**
 * Holds the chosen account type and an optional listener. Every dialog outcome (added, cancelled,
 * registration, forgot password) is forwarded to that listener as a LoginDialogResultValues value.
 */
@InjectViewState
class LoginDialogPresenter(arguments: Bundle?) : BasePresenter<LoginBusinessView>(),
    UserDoesntExistErrorHandler,
    WrongPasswordErrorHandler, UserBannedErrorHandler, CommonErrorHandler,
    NoConnectionHandler {

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var clientApi: ApiService

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Stays null until setResultListener is called. Every report uses ?., so outcomes are silently
     * dropped while it is null.
     */
    private var resultListener: LoginDialogResult? = null

    /**
     * Picks which login path onLoginClick takes and whether social buttons are shown.
     */
    private var loginType: AccountType = AccountType.PERSONAL

    init {
        // If application or its component is null, injection is skipped. The first read of any
        // lateinit field then throws UninitializedPropertyAccessException.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)

        // A missing Bundle, a missing key or a value of another type all fall back to PERSONAL
        // through as? and ?:.
        this.loginType = (arguments?.getSerializable("data") as? AccountType) ?: AccountType.PERSONAL
    }

    override fun attachView(view: LoginBusinessView) {
        super.attachView(view)
        Timber.tag("ARRR").d("LoginDialogPresenter.attachView: ")

        // Social network sign-in is offered only for personal accounts.
        viewState.showSocialNetworks(loginType == AccountType.PERSONAL)
    }

    fun onLoginClick(login: String, password: String) {
        // The login is checked before the password, so only the first failing check is shown. For
        // example, a login one character shorter than Const.MIN_LOGIN_LENGTH stops here with no
        // network call.
        if (login.length < Const.MIN_LOGIN_LENGTH) {
            viewState.showError(appContext.getString(R.string.weak_login, Const.MIN_LOGIN_LENGTH))
            return
        }
        if (password.length < Const.MIN_PASSWORD_LENGTH) {
            viewState.showError(appContext.getString(R.string.weak_password, Const.MIN_PASSWORD_LENGTH))
            return
        }
        // Progress appears only once validation passes. Each login path hides it again on failure.
        viewState.showProgress()
        if (loginType == AccountType.PERSONAL)
            loginWithUser(login, password)
        else
            loginWithOrg(login, password)
    }

    fun loginWithUser(login: String, password: String) {
        unSubscribeOnDestroy(
            clientApi.getUserInfoByEmail(login, password)
                .compose(RxUtils.applySchedulers())
                .subscribe({ user ->
                    // Business accounts may not sign in through the personal login
                    if (user.userPermission != AccountType.BUSINESS.text) {
                        // Any permission text other than AccountType.BUSINESS.text is accepted,
                        // PERSONAL included.
                        settingsManager.setUserInfo(user)
                        successLogin()
                    } else {
                        viewState.hideProgress()
                        viewState.showError(appContext.getString(R.string.password_or_user_invalid))
                        // The error consumer below skips HandledException, so the message shown
                        // here is not overwritten by processError.
                        throw HandledException()
                    }

                }) { throwable ->
                    if (throwable !is HandledException) {
                        viewState.hideProgress()
                        // The retry calls loginWithUser directly, so validation and showProgress
                        // are not repeated.
                        networkUtils.processError(
                            throwable,
                            this,
                            this,
                            this
                        ) { this.loginWithUser(login, password) }
                    }
                }
        )
    }

    private fun loginWithOrg(login: String, password: String) {

        // Captured in flatMap so the final subscriber can store the user together with the
        // organization.
        var userInfo: User? = null

        unSubscribeOnDestroy(
            clientApi.getUserInfoByEmail(login, password)
                .compose(RxUtils.applySchedulers())
                .flatMap { user ->
                    userInfo = user
                    // Personal accounts may not sign in through the business login
                    if (user.userPermission != AccountType.PERSONAL.text) {
                        // The second request uses the fetched user's userID and userKey. Its
                        // result replaces the user as the stream value.
                        clientApi.getOrganization(user.userID, user.userKey)
                    } else {
                        viewState.hideProgress()
                        viewState.showError(appContext.getString(R.string.password_or_user_invalid))
                        // Throwing inside flatMap ends the stream with an error, which the
                        // consumer below ignores as already handled.
                        throw HandledException()
                    }
                }
                .compose(RxUtils.applySchedulers())
                .subscribe({ org ->
                    settingsManager.addUserOrg(org, userInfo)
                    successLogin()
                }) { throwable ->
                    if (throwable !is HandledException) {
                        viewState.hideProgress()
                        // Unlike the personal path, the retry goes back through onLoginClick, so
                        // validation and showProgress run again.
                        networkUtils.processError(
                            throwable,
                            this,
                            this,
                            this
                        ) { this.onLoginClick(login, password) }
                    }
                }
        )
    }

    private fun successLogin() {
        // Both the listener and any EventBus subscribers of LoginEvent are notified. The listener
        // is notified only if it is set.
        resultListener?.onLoginResult(LoginDialogResultValues.ADDED)
        EventBus.getDefault().post(LoginEvent())
    }

    fun onDialogCanceled() {
        resultListener?.onLoginResult(LoginDialogResultValues.CANCELLED)
    }


    fun registrationClicked() {
        resultListener?.onLoginResult(LoginDialogResultValues.REGISTRATION)
    }

    override fun onUserBannedError() {
        viewState.showError(appContext.getString(R.string.user_banned_error))
    }

    override fun onUserDoesntExistError() {
        viewState.showError(appContext.getString(R.string.invalid_credentials))
    }

    override fun onWrongPassword() {
        viewState.showError(appContext.getString(R.string.invalid_credentials))
    }

    /**
     * Shows the moderation message for an organization that has no token.
     */
    override fun onOrgDoesntHaveTokenError() {
        viewState.showError(appContext.getString(R.string.org_on_moderation))
    }

    override fun onCommonError(
        title: String?,
        message: String?,
        retryTitle: String?,
        onRetry: (() -> Unit)?
    ) {
        // A null or empty message falls back to the generic error string. title, retryTitle and
        // onRetry are ignored, so no retry is offered from here.
        viewState.showError(if (TextUtils.isEmpty(message)) appContext.getString(R.string.error) else message!!)
    }

    override fun onNoConnectionError(onRetry: (() -> Unit)?) {
        // onRetry is ignored, so the user must trigger the action again.
        viewState.showError(appContext.getString(R.string.no_connection))
    }

    fun setResultListener(resultListener: LoginDialogResult?) {
        this.resultListener = resultListener
    }

    fun forgetPassword() {
        resultListener?.onLoginResult(LoginDialogResultValues.FORGOT_PASSWORD)
    }

    /**
     * Delegates so both wrong-password callbacks show the same invalid-credentials text.
     */
    override fun onWrongPasswordError() {
        onWrongPassword()
    }

    /**
     * Delegates so both ban callbacks show the same banned message.
     */
    override fun onUserIsBannedError() {
        onUserBannedError()
    }

    fun onVkLogin() {
        viewState.showProgress()

        unSubscribeOnDestroy(
            clientApi.getVkLoginUrl()
                .compose(RxUtils.applySchedulers())
                .subscribe({ loginUrl ->
                    viewState.hideProgress()
                    // The view receives the URL and opens the VK sign-in with it.
                    viewState.showSocialLogin(loginUrl)
                }) { throwable ->
                    viewState.hideProgress()
                    // The retry calls onVkLogin again, which shows progress before the new
                    // request.
                    networkUtils.processError(
                        throwable,
                        this,
                        this,
                        this
                    )
                    { onVkLogin() }
                }
        )
    }

    /**
     * Works like onVkLogin but requests the Facebook login URL. Its retry also restarts from the
     * top with progress shown.
     */
    fun onFacebookLogin() {
        viewState.showProgress()

        unSubscribeOnDestroy(
            clientApi.getFbLoginUrl()
                .compose(RxUtils.applySchedulers())
                .subscribe({ loginUrl ->
                    viewState.hideProgress()
                    viewState.showSocialLogin(loginUrl)
                }) { throwable ->
                    viewState.hideProgress()
                    networkUtils.processError(
                        throwable,
                        this,
                        this,
                        this
                    )
                    { onFacebookLogin() }
                }
        )
    }
}
