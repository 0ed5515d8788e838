/*
 * Lets Moxy set the fragment's presenter field. getPresenterFields returns one presenterBinder,
 * whose providePresenter calls the fragment's createPresenter and whose bind casts the result and
 * stores it.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.profile.mvp.EditBusinessPresenter

class EditBusinessProfileFragmentPresentersBinder :
    PresenterBinder<EditBusinessProfileFragment>() {

    inner class presenterBinder :
        PresenterField<EditBusinessProfileFragment>("presenter", null, EditBusinessPresenter::class.java) {
        override fun bind(
            target: EditBusinessProfileFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if any other presenter type arrives for this
            // field.
            target.presenter = presenter as EditBusinessPresenter
        }

        override fun providePresenter(delegated: EditBusinessProfileFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }

    }
    override fun getPresenterFields(): MutableList<PresenterField<EditBusinessProfileFragment>> {
        return mutableListOf(presenterBinder())
    }
}
