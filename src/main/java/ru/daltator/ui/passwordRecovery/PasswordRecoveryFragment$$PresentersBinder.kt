/*
 * Wires the fragment's presenter to Moxy: one field is declared, its presenter is built by the
 * fragment's createPresenter, and the instance Moxy hands back is assigned into the fragment's
 * presenter property.
 */
package ru.daltator.ui.passwordRecovery

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

import ru.daltator.ui.passwordRecovery.mvp.PasswordRecoveryViewPresenter

class `PasswordRecoveryFragment$$PresentersBinder` : PresenterBinder<PasswordRecoveryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PasswordRecoveryFragment>> {
        // Capacity one because the fragment declares a single presenter field.
        val presentersList = ArrayList<PresenterField<PasswordRecoveryFragment>>(1)

        presentersList.add(this.presenterBinder())
        return presentersList
    }

    inner class presenterBinder : PresenterField<PasswordRecoveryFragment>("presenter", null,
            PasswordRecoveryViewPresenter::class.java) {
        override fun bind(target: PasswordRecoveryFragment, presenter: MvpPresenter<*>) {
            // The instance comes from providePresenter below, so it is a
            // PasswordRecoveryViewPresenter.
            target.presenter = presenter as PasswordRecoveryViewPresenter
        }

        override fun providePresenter(delegated: PasswordRecoveryFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
