/*
 * Shows a login dialog that passes the user's actions to a Moxy presenter: credentials,
 * registration, password recovery, and VK or Facebook sign-in. It also draws the presenter's
 * callbacks: errors, progress, whether social networks are shown, and a social login URL opened in
 * a Custom Tab. The result listener is stored by setResultListener and given to the presenter in
 * onCreateDialog, so it must be set before the dialog is shown. Both the fragment and the
 * presenter drop it in onDestroy. Views are looked up by id each time they are used, not cached.
 */
package ru.daltator.ui.profile

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent

import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import ru.daltator.R
import ru.daltator.ui.profile.mvp.LoginBusinessView
import ru.daltator.ui.profile.mvp.LoginDialogPresenter
import ru.daltator.ui.profile.mvp.LoginDialogResult
import ru.daltator.utils.customtabs.CustomTabHelper
import ru.daltator.utils.show

class LoginAccountDialogFragment : MvpAppCompatDialogFragment(), LoginBusinessView {

    companion object {

        /**
         * This property is initialised once with the companion object, so every read returns the
         * same fragment object, not a new one.
         */
        val newInstance = LoginAccountDialogFragment()
    }

    private var listener: LoginDialogResult? = null
    @InjectPresenter
    lateinit var presenter: LoginDialogPresenter

    @ProvidePresenter
    fun providePresenter(): LoginDialogPresenter {
        // Moxy calls this through the generated binder when it needs a new presenter, so the
        // presenter is built from the fragment's arguments at that time.
        return LoginDialogPresenter(arguments)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog title bar, and the transparent style leaves the
        // background to the inflated layout.
        setStyle(STYLE_NO_TITLE, R.style.CustomTransparentDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_dialog_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.registration).setOnClickListener {
            presenter.registrationClicked()
        }

        requireView().findViewById<MaterialButton>(R.id.enter).setOnClickListener {
            // The login is trimmed, but the password is passed exactly as typed, so spaces in a
            // password are kept.
            presenter.onLoginClick(requireView().findViewById<TextInputEditText>(R.id.login_input).text.toString().trim(),
                    requireView().findViewById<TextInputEditText>(R.id.password_input).text.toString())
        }

        // The inputs and the error are reset each time the view is created, so a reused instance
        // opens empty.
        requireView().findViewById<TextInputEditText>(R.id.login_input)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.password_input)?.setText("")
        requireView().findViewById<TextView>(R.id.errorState).visibility = View.INVISIBLE

        requireView().findViewById<MaterialButton>(R.id.cancel).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<TextView>(R.id.forgetPasswordButton).setOnClickListener {
            presenter.forgetPassword()
        }

        requireView().findViewById<ImageView>(R.id.vkLoginButton).setOnClickListener {
            presenter.onVkLogin()
        }

        requireView().findViewById<ImageView>(R.id.facebookLoginButton).setOnClickListener {
            presenter.onFacebookLogin()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog runs before the view is created, so the listener must already be set. If
        // it is not, the presenter receives null.
        presenter.setResultListener(listener)
        return super.onCreateDialog(savedInstanceState)

    }

    override fun onDestroy() {
        // The shared instance outlives the calling screen, so the listener is dropped here.
        presenter.setResultListener(null)
        listener = null
        super.onDestroy()
    }


    /**
     * Android calls onCancel for a back press or a tap outside the dialog. The cancel button calls
     * dismiss() directly, and that does not reach this method.
     */
    override fun onCancel(dialog: DialogInterface) {
        requireView().findViewById<TextInputEditText>(R.id.login_input)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.password_input)?.setText("")
        presenter.onDialogCanceled()
    }

    override fun showError(error: String?) {
        requireView().findViewById<TextView>(R.id.errorState).visibility = View.VISIBLE
        // The error stays visible until showProgress hides it. hideProgress leaves it as it is.
        requireView().findViewById<TextView>(R.id.errorState).text = error
    }

    /**
     * The registration and enter controls are disabled while a request runs, which stops a repeat
     * submit until hideProgress turns them back on.
     */
    override fun showProgress() {
        requireView().findViewById<TextView>(R.id.errorState).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.registration).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.enter).isEnabled = false
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.registration).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.enter).isEnabled = true
    }

    fun setResultListener(resultListener: LoginDialogResult) {
        listener = resultListener
    }

    override fun showSocialNetworks(show: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.socialsContainer).show(show)
        requireView().findViewById<TextView>(R.id.orUseSocialNetwork).show(show)
    }

    override fun showSocialLogin(url: String?) {
        // Nothing happens if the fragment has no activity or the URL is null or empty, and in that
        // case the dialog stays open. Otherwise the tab is launched first and the dialog is then
        // dismissed.
        activity?.let {
            if (!url.isNullOrEmpty()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                CustomTabHelper.openCustomTab(it, customTabsIntent, Uri.parse(url), null)
                dialog?.dismiss()
            }
        }
    }

}
