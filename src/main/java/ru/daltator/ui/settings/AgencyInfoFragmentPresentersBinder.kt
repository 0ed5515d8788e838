/*
 * Moxy presenter binder for AgencyInfoFragment. It declares one presenter field, "presenter", with
 * a null tag and the AgencyInfoViewPresenter type. New instances come from the fragment's
 * createPresenter, and bind writes each instance back into the fragment's field.
 */
package ru.daltator.ui.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.settings.mvp.AgencyInfoViewPresenter

class `AgencyInfoFragment$$PresentersBinder`: PresenterBinder<AgencyInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AgencyInfoFragment>> {
        val presenters = ArrayList<PresenterField<AgencyInfoFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<AgencyInfoFragment>(
        "presenter",
        null,
        AgencyInfoViewPresenter::class.java) {

        override fun bind(target: AgencyInfoFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast relies on the field having been declared with the
            // AgencyInfoViewPresenter class.
            target.presenter = presenter as AgencyInfoViewPresenter
        }

        override fun providePresenter(delegated: AgencyInfoFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
