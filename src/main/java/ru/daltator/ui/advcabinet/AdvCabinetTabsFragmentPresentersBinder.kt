/*
 * Connects AdvCabinetTabsFragment's presenter field to the MVP library. getPresenterFields reports
 * exactly one field, named "presenter". To create the presenter, the library calls
 * providePresenter, which asks the fragment's createPresenter. It then passes the resulting
 * instance to bind, which stores it in the fragment's field.
 */
package ru.daltator.ui.advcabinet

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.advcabinet.mvp.AdvCabinetTabsViewPresenter

class `AdvCabinetTabsFragment$$PresentersBinder` : PresenterBinder<AdvCabinetTabsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AdvCabinetTabsFragment>> {
        // The capacity of 1 matches the single presenter field this fragment declares.
        val presenters: MutableList<PresenterField<AdvCabinetTabsFragment>> = java.util.ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<AdvCabinetTabsFragment>(
        "presenter",
        null,
        AdvCabinetTabsViewPresenter::class.java
    ) {
        override fun bind(target: AdvCabinetTabsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares AdvCabinetTabsViewPresenter as its
            // presenter class.
            target.presenter = presenter as AdvCabinetTabsViewPresenter
        }

        override fun providePresenter(delegated: AdvCabinetTabsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
