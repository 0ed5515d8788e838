/*
 * Shows the login screen and passes each user action to LoginViewPresenter. The presenter answers
 * through the LoginView methods to show an error, a busy state, a social-login page in a custom
 * tab, or a festival confirmation dialog. The MVP library builds the presenter through
 * createPresenter, so the hosting activity must supply a router. Credentials are read from the two
 * text fields at each submit.
 */
package ru.daltator.ui.login

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_login.*
import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.login.mvp.LoginView
import ru.daltator.ui.login.mvp.LoginViewPresenter
import ru.daltator.utils.AlertDialogFactory
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.customtabs.CustomTabHelper
import ru.daltator.utils.show

class LoginFragment : MvpAppCompatFragment(), LoginView {

    @InjectPresenter internal lateinit var presenter: LoginViewPresenter

    /**
     * The MVP library calls this to build the presenter. The cast throws if the fragment is not
     * attached to an activity that implements ExtendedRouterProvider.
     */
    @ProvidePresenter
    fun createPresenter(): LoginViewPresenter {
        val router = (activity as ExtendedRouterProvider).router
        return LoginViewPresenter(router)
    }

    companion object {
        /**
         * The bundle is stored as given, so a null bundle leaves the fragment without arguments.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val startFragment = LoginFragment()
            startFragment.arguments = bundle
            return startFragment
        }
    }

    override fun showError(error: String) {
        error_space.visibility = View.VISIBLE
        error_space.text = error
    }

    override fun hideError() {
        // INVISIBLE, not GONE, keeps the error line's space, so the form does not shift when an
        // error appears or clears.
        error_space.visibility = View.INVISIBLE
        error_space.text = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerButton.setOnClickListener { presenter.registrationClicked() }
        // The login is trimmed of surrounding whitespace, while the password is passed exactly as
        // typed.
        loginButton.setOnClickListener { presenter.login(loginInputEditText.text.toString().trim(), passwordInputEditText.text.toString()) }
        forgetPasswordButton.setOnClickListener { presenter.forgetPassword() }
        vkLoginButton.setOnClickListener { presenter.vkLogin() }
        facebookLoginButton.setOnClickListener { presenter.facebookLogin() }
        odnoklassnikiLoginButton.setOnClickListener { presenter.odnoklassnikiLogin() }

        // Submit on the keyboard's "done" action or a hardware Enter press
        passwordInputEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Returning true marks the action as handled, and any other action returns false.
                login()
                true
            } else {
                false
            }
        }
    }

    private fun login() {
        // Unlike the login button's click path, this path hides the soft keyboard before
        // submitting.
        KeyboardUtil.hideKeyboard(activity)
        presenter.login(loginInputEditText.text.toString().trim(),
                passwordInputEditText.text.toString())
    }

    override fun hideProgress() {
        // This mirrors showProgress control by control, so a control added to one method also
        // needs adding to the other.
        progress_bar.visibility = View.GONE
        loginButton.isEnabled = true
        loginInputEditText.isEnabled = true
        passwordInputEditText.isEnabled = true
        registerButton.isEnabled = true
        forgetPasswordButton.isEnabled = true
    }

    override fun showProgress() {
        // Disabling the inputs and buttons during a request blocks a second submit and any edits
        // to the credentials.
        progress_bar.visibility = View.VISIBLE
        loginButton.isEnabled = false
        loginInputEditText.isEnabled = false
        passwordInputEditText.isEnabled = false
        registerButton.isEnabled = false
        forgetPasswordButton.isEnabled = false
    }

    override fun showSocialLogin(url: String) {
        // The presenter may call back while the fragment is detached, so the tab opens only while
        // an activity is present.
        if (activity != null) {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            val parsedUri = Uri.parse(url)
            CustomTabHelper.openCustomTab(activity!!, customTabsIntent, parsedUri, null)
        }
    }

    override fun showFestivalAlert() {
        // The background is shown under the dialog, and both answers hide it again after reporting
        // the choice to the presenter.
        festivalBackground.show(true)
        AlertDialogFactory.showPositiveNegativeWithIcon(requireContext(), null, null, null,
                getString(R.string.alert_title_festival),
                getString(R.string.alert_text_festival),
                getString(R.string.yes),
                getString(R.string.button_no),
                {
                    presenter.confirmFestivalUser(true)
                    festivalBackground.show(false)
                },
                {
                    presenter.confirmFestivalUser(false)
                    festivalBackground.show(false)
                },
                false, false)
    }

}
