/*
 * Presenter for the user agreement screen. It records the state of two consent checkboxes and
 * enables registration only when both are set. It then either opens registration, passing on its
 * own arguments, or opens a document web screen whose URL is built from a fixed host and a path
 * string resource. The init block injects the context through Dagger, and showOfferConditions
 * needs that context.
 */
package ru.daltator.ui.registration.mvp

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens

@InjectViewState
class UserAgreementViewPresenter(
    val router: ExtendedRouter,
    val arguments: Bundle?
) : BasePresenter<UserAgreementView>() {

    var agreeWithPersonalDataUsage = false
    var agreeWithPolitics = false

    @Inject
    lateinit var context: Context

    init {
        // Safe calls mean that when the application or its component is null, nothing is injected
        // into this presenter.
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    fun agreeWithPersonalDataUsageChanged(checked: Boolean) {
        agreeWithPersonalDataUsage = checked
        setupRegistrationButton()
    }

    fun agreeWithPoliticsChanged(checked: Boolean) {
        agreeWithPolitics = checked
        setupRegistrationButton()
    }

    private fun setupRegistrationButton() {
        // Both flags must be true. For example, personal data checked and politics unchecked gives
        // false, so the button stays disabled.
        viewState.enableRegistration(agreeWithPersonalDataUsage && agreeWithPolitics)
    }

    fun registration() {
        // Forwards the bundle this presenter was built with unchanged, including null.
        router.navigateTo(Screens.RegistrationScreen(arguments))
    }

    fun showOfferConditions() {
        val url = "https://portal.example${context.getString(R.string.path_policy)}"
        router.navigateTo(
            Screens.DocsWebScreen(
                Bundle().apply {
                    // The "data" key carries the URL and "title" carries the localized link text,
                    // stored with putSerializable because String is Serializable.
                    putString("data", url)
                    putSerializable("title", context.getString(R.string.privacy_policy_link))
                }
            )
        )
    }
}
