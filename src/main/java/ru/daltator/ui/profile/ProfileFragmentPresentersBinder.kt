/*
 * Connects ProfileFragment's presenter field to the MVP library. getPresenterFields returns a
 * one-element list describing that field. Its inner presenterBinder builds the presenter through
 * the fragment's createPresenter and writes it into the presenter property. The field is
 * registered under the name "presenter", with a null tag and ProfileViewPresenter as its type.
 * bind casts whatever presenter it receives to that type, so any other presenter class throws
 * ClassCastException.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.profile.mvp.ProfileViewPresenter

// Generated code. Do not modify!

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ru.daltator.ui.profile.ProfileFragment>() {

    override fun getPresenterFields(): List<PresenterField<ru.daltator.ui.profile.ProfileFragment>> {
        val presenterFields = ArrayList<PresenterField<ru.daltator.ui.profile.ProfileFragment>>(1)

        val presenterField = presenterBinder()
        presenterFields.add(presenterField)

        return presenterFields
    }

    inner class presenterBinder : PresenterField<ru.daltator.ui.profile.ProfileFragment>(
        "presenter",
        null,
        ProfileViewPresenter::class.java
    ) {

        override fun bind(target: ru.daltator.ui.profile.ProfileFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProfileViewPresenter
        }

        override fun providePresenter(delegated: ru.daltator.ui.profile.ProfileFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
