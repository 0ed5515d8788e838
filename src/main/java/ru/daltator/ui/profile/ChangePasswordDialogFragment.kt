/*
 * A dialog for changing the password. It collects the old password, the new one and its
 * confirmation, and hands them to ChangePasswordPresenter. The presenter then drives the dialog
 * back through the ChangePasswordView methods to show field errors, progress, connection or server
 * messages, success or cancellation. Moxy creates the presenter through providePresenter and
 * assigns it to the presenter field before the click handlers can use it. Success shows a toast
 * and dismisses the dialog, and cancel also dismisses it via the presenter.
 */
package ru.daltator.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.change_password_layout.view.*

import ru.daltator.R
import ru.daltator.ui.profile.mvp.ChangePasswordPresenter
import ru.daltator.ui.profile.mvp.ChangePasswordView
import ru.daltator.utils.TextInputLayoutHelper

class ChangePasswordDialogFragment : MvpAppCompatDialogFragment(), ChangePasswordView {

    @InjectPresenter
    lateinit var presenter: ChangePasswordPresenter

    @ProvidePresenter
    fun providePresenter() = ChangePasswordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar and applies the transparent style. This has to happen in onCreate,
        // before the dialog window is built.
        setStyle(STYLE_NO_TITLE, R.style.CustomTransparentDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.change_password_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().cancel_button.setOnClickListener {
            presenter.onCancel()
        }

        requireView().changePasswordButton.setOnClickListener {
            // Passes the raw field texts, including empty ones. Checking them is left to the
            // presenter, which answers through the showError methods.
            presenter.changePassword(
                "${requireView().old_password_edit.text}",
                "${requireView().new_password_edit.text}",
                "${requireView().new_password_confirmation_edit.text}"
            )
        }

        // Clears each layout's error as its text changes, so an error from the last attempt
        // disappears once the user edits that field.
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().old_password_layout)
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().new_password_layout)
        TextInputLayoutHelper.resetErrorsOnTextChanged(requireView().new_password_confirmation_layout)
    }

    override fun showErrorOldPasswordInvalid() {
        requireView().old_password_layout.isErrorEnabled = true
        requireView().old_password_layout.error = getString(R.string.invalid_password)
    }

    override fun showErrorPasswordLength() {
        requireView().new_password_layout.isErrorEnabled = true
        // The 6 is only the value placed into the message format; nothing here enforces a length.
        requireView().new_password_layout.error = getString(R.string.weak_password, 6)
    }

    override fun showErrorPasswordsMismatch() {
        requireView().new_password_confirmation_layout.isErrorEnabled = true
        requireView().new_password_confirmation_layout.error = getString(R.string.passwords_mismatches)
    }

    override fun showSuccessfulChanged() {
        Toast.makeText(context, R.string.password_has_changed, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    /**
     * Clears the general error line when a request starts, so a stale message is not shown during
     * a retry.
     */
    override fun showProgress() {
        requireView().progress_cover.visibility = View.VISIBLE
        requireView().error_space.text = ""
    }

    override fun hideProgress() {
        requireView().progress_cover.visibility = View.GONE
    }

    /**
     * Reached when the presenter handles the cancel button, so closing goes through the presenter
     * instead of the click handler.
     */
    override fun onCancel() {
        dismiss()
    }

    override fun showNoConnection() {
        requireView().error_space.setText(R.string.no_connection)
    }

    /**
     * A null message empties the error line.
     */
    override fun showErrorMessage(errorMessage: String?) {
        requireView().error_space.text = errorMessage
    }

    companion object {
        fun getInstance(): ChangePasswordDialogFragment {
            return ChangePasswordDialogFragment()
        }
    }
}
