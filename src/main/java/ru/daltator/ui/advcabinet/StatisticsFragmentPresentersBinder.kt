/*
 * Connects StatisticsFragment to the MVP library's presenter handling. getPresenterFields exposes
 * a single field descriptor: its providePresenter asks the fragment's createPresenter for a new
 * presenter, and its bind casts the library's instance and stores it in the fragment's presenter
 * property.
 */
package ru.daltator.ui.advcabinet

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.advcabinet.mvp.StatisticsViewPresenter

class `StatisticsFragment$$PresentersBinder` : PresenterBinder<StatisticsFragment>() {

    inner class presenterBinder : PresenterField<StatisticsFragment>(
        "presenter",
        null,
        StatisticsViewPresenter::class.java
    ) {
        override fun bind(target: StatisticsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed.
            target.presenter = presenter as StatisticsViewPresenter
        }

        override fun providePresenter(delegated: StatisticsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<StatisticsFragment>> {
        val presenters = ArrayList<PresenterField<StatisticsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
