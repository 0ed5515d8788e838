/*
 * Connects FinishedCampaignsFragment's presenter field to the MVP library. getPresenterFields
 * returns one field, named "presenter". providePresenter builds the instance through the
 * fragment's createPresenter, which needs the host activity's router. bind stores the instance in
 * the fragment so its view callbacks can use it.
 */
package ru.daltator.ui.advcabinet

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.advcabinet.mvp.FinishedCampaignsViewPresenter

class `FinishedCampaignsFragment$$PresentersBinder` : PresenterBinder<FinishedCampaignsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FinishedCampaignsFragment>> {
        // The capacity of 1 matches the single presenter field.
        val presenters: MutableList<PresenterField<FinishedCampaignsFragment>> = java.util.ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<FinishedCampaignsFragment>(
        "presenter",
        null,
        FinishedCampaignsViewPresenter::class.java
    ) {
        override fun bind(target: FinishedCampaignsFragment, presenter: MvpPresenter<*>) {
            // The cast relies on this field declaring FinishedCampaignsViewPresenter as its
            // presenter class.
            target.presenter = presenter as FinishedCampaignsViewPresenter
        }

        override fun providePresenter(delegated: FinishedCampaignsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
