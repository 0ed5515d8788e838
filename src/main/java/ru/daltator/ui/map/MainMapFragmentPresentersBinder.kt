/*
 * Connects MainMapFragment to Moxy: getPresenterFields returns a one-entry list for the presenter
 * field, and that entry builds the presenter with createPresenter and writes it into the
 * fragment's lateinit field.
 */
package ru.daltator.ui.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.map.mvp.MainMapViewPresenter

class MainMapFragmentPresentersBinder : PresenterBinder<MainMapFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<MainMapFragment>> {
        val fields = ArrayList<PresenterField<MainMapFragment>>(1)
        fields.add(presenterBinder())
        return fields
    }

    inner class presenterBinder : PresenterField<MainMapFragment>("presenter", null, MainMapViewPresenter::class.java) {

        override fun bind(target: MainMapFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies any other presenter type.
            target.presenter = presenter as MainMapViewPresenter
        }

        /**
         * The fragment's own factory supplies the router and the arguments.
         */
        override fun providePresenter(delegated: MainMapFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }

}
