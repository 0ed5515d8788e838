/*
 * Links the fragment's presenter field to the MVP library: getPresenterFields returns a single
 * field descriptor, which builds the presenter by calling the fragment's createPresenter and then
 * writes it back into the fragment's presenter property.
 */
package ru.daltator.ui.armode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.armode.mvp.ArBackwardCompabilityViewPresenter

class `ArBackwardCompatibilityFragment$$PresentersBinder` : PresenterBinder<ArBackwardCompatibilityFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ArBackwardCompatibilityFragment>> {
        val presenters = ArrayList<PresenterField<ArBackwardCompatibilityFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ArBackwardCompatibilityFragment>("presenter", null, ArBackwardCompabilityViewPresenter::class.java) {
        override fun bind(view: ArBackwardCompatibilityFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the library hands over a presenter of any other type.
            view.presenter = presenter as ArBackwardCompabilityViewPresenter
        }

        override fun providePresenter(delegated: ArBackwardCompatibilityFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
