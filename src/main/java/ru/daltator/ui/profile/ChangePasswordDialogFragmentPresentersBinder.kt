/*
 * Lets Moxy create and attach the dialog's presenter. getPresenterFields returns a single field
 * descriptor, which names the presenter field, asks the dialog's providePresenter for a new
 * instance and assigns that instance back to the field.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.profile.mvp.ChangePasswordPresenter

// Binds the injected presenter field of the dialog for Moxy
class `ChangePasswordDialogFragment$$PresentersBinder` : PresenterBinder<ChangePasswordDialogFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<ChangePasswordDialogFragment>>().apply {
        add(presenterBinder())
    }


    inner class presenterBinder: PresenterField<ChangePasswordDialogFragment>("presenter", null, ChangePasswordPresenter::class.java) {
        override fun bind(target: ChangePasswordDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChangePasswordPresenter
        }

        override fun providePresenter(delegated: ChangePasswordDialogFragment): MvpPresenter<*> =
            delegated.providePresenter()

    }
}
