/*
 * Tells Moxy how to create and inject the presenter for UserAgreementFragment. The one listed
 * field, named "presenter", is produced by the fragment's createPresenter and then assigned back
 * to its presenter property.
 */
package ru.daltator.ui.registration

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.registration.mvp.UserAgreementViewPresenter

class `UserAgreementFragment$$PresentersBinder` : PresenterBinder<UserAgreementFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<UserAgreementFragment>>(presenterBinder())

    inner class presenterBinder : PresenterField<UserAgreementFragment>(
            "presenter", null,
            UserAgreementViewPresenter::class.java
    ) {
        override fun bind(target: UserAgreementFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy handing back the UserAgreementViewPresenter that
            // providePresenter returned.
            target.presenter = presenter as UserAgreementViewPresenter
        }

        override fun providePresenter(delegated: UserAgreementFragment) = delegated.createPresenter()
    }
}
