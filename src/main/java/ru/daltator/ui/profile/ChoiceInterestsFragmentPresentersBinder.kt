/*
 * Tells the Moxy MvpDelegate which field of ChoiceInterestsFragment holds its presenter and how to
 * fill it. providePresenter builds a new presenter through the fragment's createPresenter, and
 * bind stores a presenter into the internal presenter field.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.profile.mvp.ChoiceInterestsPresenter

class `ChoiceInterestsFragment$$PresentersBinder` : PresenterBinder<ChoiceInterestsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ChoiceInterestsFragment>> {
        val list = mutableListOf<PresenterField<ChoiceInterestsFragment>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<ChoiceInterestsFragment>("presenter",
        null, ChoiceInterestsPresenter::class.java) {
        override fun bind(target: ChoiceInterestsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = presenter as ChoiceInterestsPresenter
        }

        override fun providePresenter(delegated: ChoiceInterestsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
