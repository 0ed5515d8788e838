/*
 * Tells the Moxy framework that FiltersFragment has exactly one presenter field. The field is
 * named presenter and has no tag; the presenter is created through the fragment's createPresenter
 * and written back into that field.
 */
package ru.daltator.ui.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.map.mvp.FiltersViewPresenter

class `FiltersFragment$$PresentersBinder` : PresenterBinder<FiltersFragment>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<FiltersFragment>>().apply {
        add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<FiltersFragment>(
        "presenter",
        null,
        FiltersViewPresenter::class.java
    ) {

        /**
         * The cast assumes the instance came from providePresenter; this is what fills the
         * fragment's lateinit field before use.
         */
        override fun bind(target: FiltersFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as FiltersViewPresenter
        }

        override fun providePresenter(delegated: FiltersFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }
}
