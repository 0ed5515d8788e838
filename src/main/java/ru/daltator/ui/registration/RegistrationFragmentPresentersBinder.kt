/*
 * Tells Moxy how to create and inject the presenter for RegistrationFragment. The single listed
 * field, named "presenter", is built by calling the fragment's createPresenter and then written
 * into its presenter property.
 */
package ru.daltator.ui.registration

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.registration.mvp.RegistrationViewPresenter

class `RegistrationFragment$$PresentersBinder` : PresenterBinder<RegistrationFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<RegistrationFragment>>(presenterBinder())

    inner class presenterBinder : PresenterField<RegistrationFragment>(
            "presenter", null,
            RegistrationViewPresenter::class.java
    ) {
        override fun bind(target: RegistrationFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the RegistrationViewPresenter that
            // providePresenter created.
            target.presenter = presenter as RegistrationViewPresenter
        }

        override fun providePresenter(delegated: RegistrationFragment) = delegated.createPresenter()
    }
}
