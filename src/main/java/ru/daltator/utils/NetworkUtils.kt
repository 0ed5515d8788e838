/*
 * Turns a failed network call's throwable into a call on one of the caller's error handlers, after
 * recording it in Crashlytics. processError sorts by type: IOException goes to the no-connection
 * handler, HttpException is split by status code and, for most codes, by the message parsed from
 * the JSON error body with Moshi, and anything else becomes a generic app error. Specific handler
 * interfaces are picked by is-checks on the single serverErrorHandler argument, and
 * CommonErrorHandler is the fallback, using the shared title and retry strings. Moshi and Context
 * are filled by Dagger in the constructor, so the app component must be able to inject them when
 * an instance is made.
 */
package ru.daltator.utils

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ErrorResponse
import ru.daltator.core.ErrorResponse400
import ru.daltator.navigation.errorHandlers.BalanceNotEnoughErrorHandler
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.navigation.errorHandlers.GiftNotFoundErrorHandler
import ru.daltator.navigation.errorHandlers.NoConnectionHandler
import ru.daltator.navigation.errorHandlers.NotEnoughPointsErrorHandler
import ru.daltator.navigation.errorHandlers.ServerErrorHandler
import ru.daltator.navigation.errorHandlers.UserAlreadyHaveThisGiftErrorHandler
import ru.daltator.navigation.errorHandlers.UserBannedErrorHandler
import ru.daltator.navigation.errorHandlers.UserDoesntExistErrorHandler
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.navigation.errorHandlers.WrongPasswordErrorHandler

class NetworkUtils {

    /**
     * Both fields are filled by the Dagger injection in init and read there right away, so
     * construction depends on the app component.
     */
    @Inject
    lateinit var moshi: Moshi
    @Inject
    lateinit var context: Context

    /**
     * Dialog titles are resolved once per instance and reused by every common-error call.
     */
    private val retryTitle: String
    private val errorTitle: String

    init {
        GetLuckyApp.application?.let { application ->
            application.daggerAppComponent?.inject(this)
        }
        retryTitle = context.getString(R.string.repeat)
        errorTitle = context.getString(R.string.error)
    }

    /**
     * Each handler is optional; when the one a branch needs is null, that branch does nothing
     * beyond the logging at the start. onRetry is passed on to the dialogs that offer a retry.
     */
    fun processError(
            error: Throwable?,
            serverErrorHandler: ServerErrorHandler? = null,
            noConnectionHandler: NoConnectionHandler? = null,
            commonErrorHandler: CommonErrorHandler? = null,
            onRetry: () -> Unit) {
        logError(error)
        // Connection-level failures such as timeouts or an unreachable host arrive as IOException
        // and never reach the status-code logic.
        if (error is IOException) {
            noConnectionHandler?.onNoConnectionError(onRetry)
        } else if (error is HttpException) {
            // Exceptions from parsing the body or from a handler land in the catch below and end
            // as the server-internal dialog.
            try {
                when (error.code()) {
                    400 -> {
                        val errorMessage = getErrorResponse400(error)
                        // Only a WrongDataErrorHandler gets the server's own text, and only when
                        // value is non-empty; an empty value or an unparsable body falls to the
                        // generic wrong-fields dialog.
                        if (serverErrorHandler is WrongDataErrorHandler &&
                                errorMessage?.value != null &&
                                !errorMessage?.value.isNullOrEmpty()) {
                            serverErrorHandler.onWrongData(errorMessage?.value!!)
                        } else {
                            commonErrorHandler?.onCommonError(errorTitle, context.getString(R.string.wrong_fields), retryTitle, onRetry)
                        }
                    }
                    401 -> {
                        val errorResponse = getErrorResponse(error)
                        // A WrongPasswordErrorHandler takes every 401 regardless of the message;
                        // other callers need one of the two known messages, compared ignoring
                        // case.
                        if (serverErrorHandler is WrongPasswordErrorHandler) {
                            serverErrorHandler.onWrongPassword()
                        } else {
                            if ("Wrong Password".equals(errorResponse?.message, true) || "Wrong organization's data".equals(errorResponse?.message, true)) {
                                commonErrorHandler?.onWrongPasswordError()
                            } else {
                                showServerInternalError(commonErrorHandler, onRetry)
                            }
                        }
                    }
                    403 -> {
                        val errorResponse = getErrorResponse(error)
                        // A UserBannedErrorHandler takes every 403; otherwise the message picks
                        // between the banned dialog, the missing organization token dialog and the
                        // generic server error.
                        if (serverErrorHandler is UserBannedErrorHandler) {
                            serverErrorHandler.onUserBannedError()
                        } else {
                            if ("User is banned".equals(errorResponse?.message, true)) {
                                commonErrorHandler?.onUserIsBannedError()
                            } else if ("Organization doesn't have token".equals(errorResponse?.message, true)) {
                                commonErrorHandler?.onOrgDoesntHaveTokenError()
                            } else {
                                showServerInternalError(commonErrorHandler, onRetry)
                            }
                        }
                    }
                    404 -> {
                        val errorResponse = getErrorResponse(error)
                        // Order matters: with the message "profile doesn't exist" and a
                        // GiftNotFoundErrorHandler, the first test fails on the handler type, so
                        // giftNotFound runs rather than the common user-missing path.
                        if (serverErrorHandler is UserDoesntExistErrorHandler &&
                                isUserDoesntExistError(errorResponse)) {
                            serverErrorHandler.onUserDoesntExistError()
                        } else if (serverErrorHandler is GiftNotFoundErrorHandler) {
                            serverErrorHandler.giftNotFound()
                        } else if (isUserDoesntExistError(errorResponse)) {
                            commonErrorHandler?.onUserDoesntExistError()
                        } else {
                            showServerInternalError(commonErrorHandler, onRetry)
                        }
                    }
                    406 -> {
                        val errorResponse = getErrorResponse(error)
                        // Here both the message and the handler type must match; a known message
                        // with an unrelated handler still ends as the server-internal dialog.
                        if ("User does not have enough point for the gift".equals(errorResponse?.message, true)
                                && serverErrorHandler is NotEnoughPointsErrorHandler) {
                            serverErrorHandler.onNotEnoughPointsError()
                        } else if ("User already have this gift".equals(errorResponse?.message, true)
                                && serverErrorHandler is UserAlreadyHaveThisGiftErrorHandler) {
                            serverErrorHandler.onUserAlreadyHaveThisGiftError()
                        } else if ("Org does not have enough balance".equals(errorResponse?.message, true)
                                && serverErrorHandler is BalanceNotEnoughErrorHandler) {
                            serverErrorHandler.balanceNotEnough()
                        } else {
                            showServerInternalError(commonErrorHandler, onRetry)
                        }
                    }
                    else -> {
                        // Status codes other than 400, 401, 403, 404 and 406, such as 500, all get
                        // the generic server dialog.
                        showServerInternalError(commonErrorHandler, onRetry)
                    }
                }
            } catch (e: Exception) {
                logError(e)
                showServerInternalError(commonErrorHandler, onRetry)
            }
        } else {
            // Any other throwable is named by its simple class name in the message, e.g.
            // IllegalStateException; a null error passes null as that argument.
            commonErrorHandler?.onCommonError(errorTitle, context.getString(R.string.app_error, error?.javaClass?.simpleName), retryTitle, onRetry)
        }
    }

    /**
     * Parses the body as ErrorResponse400, with a missing body read as an empty string. Only
     * JsonDataException becomes null here, so other parse failures reach the catch in
     * processError.
     */
    private fun getErrorResponse400(error: HttpException): ErrorResponse400? {
        return try {
            moshi.adapter(ErrorResponse400::class.java).fromJson(error.response()?.errorBody()?.string()
                    ?: "")
        } catch (e: JsonDataException) {
            null
        }

    }

    /**
     * Works like getErrorResponse400 but for the ErrorResponse shape used by 401, 403, 404 and
     * 406; each branch calls it at most once, so the body is read a single time.
     */
    private fun getErrorResponse(error: HttpException): ErrorResponse? {
        return try {
            moshi.adapter(ErrorResponse::class.java).fromJson(error.response()?.errorBody()?.string()
                    ?: "")
        } catch (e: JsonDataException) {
            null
        }

    }

    /**
     * True for any of three not-found messages, ignoring case; a null response or message gives
     * false.
     */
    private fun isUserDoesntExistError(luckyError: ErrorResponse?): Boolean {
        return "User doesn't exist".equals(luckyError?.message, true) ||
                "Profile doesn't exist".equals(luckyError?.message, true) ||
                "Organization doesn't exist".equals(luckyError?.message, true)
    }

    /**
     * Shared fallback used whenever no specific case matches.
     */
    private fun showServerInternalError(commonErrorHandler: CommonErrorHandler?, onRetry: () -> Unit) {
        commonErrorHandler?.onCommonError(errorTitle, context.getString(R.string.server_internal), retryTitle, onRetry)
    }

    /**
     * Lets callers check for a 400 or 401 without going through the handlers of processError.
     */
    fun isWrongDataErrorType(error: Throwable?): Boolean {
        return error is HttpException && error.code() == 400
    }

    fun is401ErrorType(error: Throwable?): Boolean {
        return error is HttpException && error.code() == 401
    }

    /**
     * Records any non-null throwable in Crashlytics; null is ignored.
     */
    fun logError(error: Throwable?) {
        if (error is HttpException) {
            FirebaseCrashlytics.getInstance().recordException(error)
        } else error?.let {
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

}
