/*
 * Collects a login, an email and two password entries for sign-up and passes them to
 * RegistrationViewPresenter, which is built from the host activity's router and the fragment's
 * arguments. Moxy fills the presenter field through createPresenter, so the presenter is ready
 * when onViewCreated wires the button and the keyboard action to register(). The presenter answers
 * through the RegistrationView callbacks: showProgress locks every input while a request runs,
 * hideProgress unlocks them, and showError or hideError switch the message line.
 */
package ru.daltator.ui.registration

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.registration.mvp.RegistrationView
import ru.daltator.ui.registration.mvp.RegistrationViewPresenter
import ru.daltator.utils.KeyboardUtil
import ru.daltator.utils.setFilterEnglishAlphanumerical

class RegistrationFragment : MvpAppCompatFragment(), RegistrationView {
    companion object {
        /**
         * The given bundle becomes the fragment arguments unchanged, and a null bundle is allowed;
         * createPresenter later hands these arguments on to the presenter.
         */
        fun getInstance(bundle: Bundle?): Fragment {
            val registrationFragment = RegistrationFragment()
            registrationFragment.arguments = bundle
            return registrationFragment
        }
    }

    @InjectPresenter
    internal lateinit var presenter: RegistrationViewPresenter

    @ProvidePresenter
    fun createPresenter(): RegistrationViewPresenter {
        // The host activity must implement ExtendedRouterProvider, or this cast throws when Moxy
        // asks for the presenter.
        val router = activity as ExtendedRouterProvider
        return RegistrationViewPresenter(router.router, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.registerButton).setOnClickListener { register() }
        requireView().findViewById<TextInputEditText>(R.id.loginEditText).setFilterEnglishAlphanumerical()
        // Lets the keyboard submit the form from the repeated-password field. The form is sent on
        // the IME Done action or on the down half of a hardware Enter press, so one Enter
        // keystroke triggers one registration instead of two.
        requireView().findViewById<TextInputEditText>(R.id.passwordReenterInputEditText)
                .setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            (event != null && event.action == KeyEvent.ACTION_DOWN &&
                                    event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                        register()
                        // Returning true consumes the action, so the editor does not also apply
                        // its default handling.
                        return@setOnEditorActionListener true
                    }
                    // Any other action or key event is left to the default editor behaviour.
                    false
                }
    }

    override fun showError(error: String?) {
        // The line is made visible before its text is set, and a null error leaves it visible with
        // empty text.
        requireView().findViewById<TextView>(R.id.registrationErrorText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.registrationErrorText).text = error
    }

    override fun hideError() {
        // INVISIBLE rather than GONE keeps the error line's space reserved, so the form does not
        // shift when an error appears or clears.
        requireView().findViewById<TextView>(R.id.registrationErrorText).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.registrationErrorText).text = ""
    }

    private fun register() {
        // The keyboard is dismissed first on both paths into this method, the button click and the
        // Done key.
        KeyboardUtil.hideKeyboard(activity)
        // The four values are read raw, with no trimming or checks here, and passed in the order
        // login, email, password, repeat.
        val login: String = requireView().findViewById<TextInputEditText>(R.id.loginEditText).text.toString()
        val email: String = requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString()
        val password: String = requireView().findViewById<TextInputEditText>(R.id.passwordInputEditText)
                .text.toString()
        val passwordRepeat: String = requireView().findViewById<TextInputEditText>(R.id.passwordReenterInputEditText)
                .text.toString()
        presenter.register(login, email, password, passwordRepeat)
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
            View.INVISIBLE
        // Re-enables exactly the five views that showProgress disables; a view added to one list
        // but not the other would stay locked or stay editable during a request.
        requireView().findViewById<TextInputEditText>(R.id.loginEditText).isEnabled = true
        requireView().findViewById<TextInputEditText>(R.id.passwordReenterInputEditText).isEnabled =
            true
        requireView().findViewById<TextInputEditText>(R.id.passwordInputEditText).isEnabled = true
        requireView().findViewById<TextInputEditText>(R.id.emailEditText).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.registerButton).isEnabled = true
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
            View.VISIBLE
        // Disabling the fields and the register button blocks edits and further clicks until
        // hideProgress runs.
        requireView().findViewById<TextInputEditText>(R.id.loginEditText).isEnabled = false
        requireView().findViewById<TextInputEditText>(R.id.passwordReenterInputEditText).isEnabled =
            false
        requireView().findViewById<TextInputEditText>(R.id.passwordInputEditText).isEnabled = false
        requireView().findViewById<TextInputEditText>(R.id.emailEditText).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.registerButton).isEnabled = false
    }
}
