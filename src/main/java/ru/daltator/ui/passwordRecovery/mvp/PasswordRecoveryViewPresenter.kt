/*
 * Validates the typed email, sends the recovery request and routes the outcome. Dependencies are
 * field-injected from the app's Dagger component at construction. The view reflects state only
 * through showLoading and enableRecoveryButton, and success exits the screen with a confirmation
 * message.
 */
package ru.daltator.ui.passwordRecovery.mvp

import android.content.Context
import android.text.TextUtils

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils
import ru.daltator.utils.TextHelper

@InjectViewState
class PasswordRecoveryViewPresenter(val router: ExtendedRouter) : BasePresenter<PasswordRecoveryView>() {
    //region __FIELDS__
    @Inject lateinit var apiClient: ApiService
    @Inject lateinit var appContext : Context
    @Inject lateinit var networkUtils: NetworkUtils
    //endregion

    //region __INITIALIZATION__
    init {
        // If the application or component is null, injection is skipped and the first use of a
        // lateinit field throws.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }
    //endregion

    //region __FUNCTIONS__
    fun afterEmailEntered(email: String) {
        // An empty string disables the button without calling isEmailValid.
        if (!TextUtils.isEmpty(email) && TextHelper.isEmailValid(email))
            viewState.enableRecoveryButton(true)
        else
            viewState.enableRecoveryButton(false)
    }

    fun recovery(email: String) {
        // Both result callbacks hide this again.
        viewState.showLoading(true)
        unSubscribeOnDestroy(apiClient.passwordRecovery(email)
                .compose(RxUtils.applySchedulers())
                .subscribe(
                        {
                            viewState.showLoading(false)
                            router.exitWithMessage(appContext.resources.getString(R.string.recovery_link_sent))
                        },
                        {
                            // Hidden before processError so that a retry, which calls recovery
                            // again, shows it afresh and subscribes anew.
                            viewState.showLoading(false)
                            // retry the same request once the error has been handled
                            networkUtils.processError(it, null, router, router) { recovery(email) }
                        }
                ))
    }

    fun onBackPressed() {
        router.exit()
    }
    //endregion
}
