/*
 * Screen where the user enters an email to get a password recovery link. The fragment only
 * forwards input to PasswordRecoveryViewPresenter: text edits trigger validation, the button click
 * triggers the request, and the toolbar back arrow exits. The presenter answers through the two
 * view methods, enabling the button and toggling the progress bar.
 */
package ru.daltator.ui.passwordRecovery

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.button.MaterialButton

import ru.daltator.R
import ru.daltator.navigation.ExtendedRouterProvider
import ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryView
import ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter
import ru.daltator.utils.AfterTextChangedWatcher
import ru.daltator.utils.ToolbarHelper
import ru.daltator.utils.show

/** Password recovery */
class PasswordRecoveryFragment : MvpAppCompatFragment(), PasswordRecoveryView {
    //region __MVP__
    @InjectPresenter internal lateinit var presenter: PasswordRecoveryViewPresenter

    @ProvidePresenter
    fun createPresenter(): PasswordRecoveryViewPresenter {
        // Fails with a cast exception if the host activity is missing or doesn't implement
        // ExtendedRouterProvider.
        val router = (activity as ExtendedRouterProvider).router

        return PasswordRecoveryViewPresenter(router)
    }
    //endregion

    companion object {
        fun getInstance(args: Bundle?): Fragment {
            val fragment = PasswordRecoveryFragment()
            // Arguments pass through unchanged; a null bundle leaves the fragment without
            // arguments.
            fragment.arguments = args
            return fragment
        }
    }

    //region __FRAGMENT__
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_password_recovery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarHelper.initToolbarWithBackButton(
                activity as Activity,
                requireView().findViewById<Toolbar>(R.id.toolbar)) {
            // The back arrow goes to the presenter, which exits through the router.
            presenter.onBackPressed()
        }

        val emailEditText = requireView().findViewById<EditText>(R.id.emailEditText)
        emailEditText.addTextChangedListener(object : AfterTextChangedWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit sends the whole current text for re-validation; a null editable
                // becomes the string "null".
                presenter.afterEmailEntered(editable.toString())
            }
        })

        val recoveryButton = requireView().findViewById<MaterialButton>(R.id.recoveryButton)
        recoveryButton.setOnClickListener {
            // Looked up again at click time so the text sent is whatever the field holds now.
            val emailEditText = requireView().findViewById<EditText>(R.id.emailEditText)
            presenter.recovery(emailEditText.text.toString())
        }
    }
    //endregion

    //region __OVERRIDDEN__
    override fun enableRecoveryButton(enable : Boolean) {
        // Called by the presenter through the view state with the email check's result.
        requireView().findViewById<MaterialButton>(R.id.recoveryButton).isEnabled = enable
    }

    override fun showLoading(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).show(show)
    }
    //endregion
}
