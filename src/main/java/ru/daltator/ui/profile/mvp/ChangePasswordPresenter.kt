/*
 * Drives the change-password screen. On attach it caches the credentials of the current personal
 * user or organisation. It checks the new password locally, then sends the change request and
 * saves the id and key that the server returns. Failures go through NetworkUtils.processError to
 * the handler overrides here, and each one turns the error into a message on the view state.
 * attachView must run before changePassword, since the request uses the cached id and key.
 */
package ru.daltator.ui.profile.mvp

import android.content.Context
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.Const
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.AccountType
import ru.daltator.core.schemas.ErrorField
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.navigation.errorHandlers.NoConnectionHandler
import ru.daltator.navigation.errorHandlers.ServerErrorHandler
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class ChangePasswordPresenter : BasePresenter<ChangePasswordView>(),
    CommonErrorHandler, WrongDataErrorHandler, NoConnectionHandler, ServerErrorHandler {
    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var clientApi: ApiService
    @Inject
    lateinit var dateTimeHelper: DateTimeHelper
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    /**
     * These credentials are sent with the request; attachView fills them, and they stay null until
     * then.
     */
    private var userId: Int? = null
    private var userKey: String? = null

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    override fun attachView(view: ChangePasswordView) {
        super.attachView(view)
        // They are read again on every attach. Any account type other than PERSONAL takes the
        // organisation branch, and a null organisation leaves both values null.
        if (settingsManager.accountType == AccountType.PERSONAL) {
            userId = settingsManager.currentUserId
            userKey = settingsManager.currentUserKey
        } else {
            settingsManager.currentUserOrg.let {
                userId = it?.userID
                userKey = it?.userKey
            }
        }
    }

    fun onCancel() {
        viewState.onCancel()
    }

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ) {
        // The length check comes first, so a short password that also mismatches reports only the
        // length error.
        if (newPassword.length < Const.MIN_PASSWORD_LENGTH) {
            viewState.showErrorPasswordLength()
            return
        }

        if (newPassword != newPasswordConfirmation) {
            viewState.showErrorPasswordsMismatch()
            return
        }

        // The confirmation is not sent to the server; it is passed along only so that a retry can
        // repeat this call with the same arguments.
        updateServerUser(newPassword, oldPassword, newPasswordConfirmation)
    }


    fun updateServerUser(
        newPassword: String,
        oldPassword: String,
        newPasswordConfirmation: String
    ) {
        viewState.showProgress()

        unSubscribeOnDestroy(
            clientApi.changePassword(userId, userKey, newPassword, oldPassword)
                .compose(RxUtils.applySchedulers())
                .subscribe({
                    viewState.showSuccessfulChanged()
                    // Saves the id and key returned in the response through the settings manager.
                    settingsManager.setCurrentUserKey(it.userID?.toInt(), it.userKey)
                }, {
                    viewState.hideProgress()

                    // This presenter serves as all three handler arguments, and the lambda is the
                    // retry action, which sends the same request again.
                    networkUtils.processError(
                        it,
                        this,
                        this,
                        this,
                    ) {
                        updateServerUser(newPassword, oldPassword, newPasswordConfirmation)
                    }
                })
        )
    }

    /**
     * onRetry is not used here; the view only shows the no-connection state.
     */
    override fun onNoConnectionError(onRetry: (() -> Unit)?) {
        viewState.showNoConnection()
    }

    override fun onCommonError(
        title: String?,
        message: String?,
        retryTitle: String?,
        onRetry: (() -> Unit)?
    ) {
        // The server message wins over the title; if both are null, null is passed to the view.
        viewState.showErrorMessage(message ?: title)
    }

    override fun onWrongPasswordError() {
        viewState.showErrorMessage(appContext.getString(R.string.invalid_password))
    }

    override fun onUserIsBannedError() {
        viewState.showErrorMessage(appContext.getString(R.string.user_banned_error))
    }

    override fun onUserDoesntExistError() {
        viewState.showErrorMessage(appContext.getString(R.string.user_doesnt_exist))
    }

    override fun onOrgDoesntHaveTokenError() {
        viewState.showErrorMessage(appContext.getString(R.string.org_on_moderation))
    }

    override fun onWrongData(errorFields: List<ErrorField>) {
        // Only the first error field is inspected; an empty list or a blank value gives the
        // generic wrong-fields message.
        if (errorFields.isEmpty() || TextUtils.isEmpty(errorFields[0].value)) {
            viewState.showErrorMessage(appContext.getString(R.string.wrong_fields))
        } else {
            val errorValue = errorFields[0].value!!
            // The match on the server text ignores case, so "WRONG OLD PASSWORD" also maps to the
            // invalid-password message.
            if ("Wrong Password".equals(errorValue, true) ||
                "Wrong old password".equals(errorValue, true)
            ) {
                viewState.showErrorMessage(appContext.getString(R.string.invalid_password))
            } else {
                viewState.showErrorMessage(appContext.getString(R.string.wrong_fields))
            }
        }
    }
}
