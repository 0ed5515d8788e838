/*
 * Tells Moxy how to create and assign the fragment's single presenter field. getPresenterFields
 * returns one PresenterField for the field named presenter. Its providePresenter calls the
 * fragment's createPresenter, and its bind casts the result and stores it in the fragment.
 */
package ru.daltator.ui.advcabinet

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.advcabinet.mvp.ActiveCampaignsViewPresenter

// Name follows Moxy's generated presenter binder naming
class `ActiveCampaignsFragment$$PresentersBinder`: PresenterBinder<ActiveCampaignsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ActiveCampaignsFragment>> {
        val presenterFields = ArrayList<PresenterField<ActiveCampaignsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<ActiveCampaignsFragment>(
            "presenter",
            null,
            ActiveCampaignsViewPresenter::class.java
    ) {

        override fun providePresenter(delegated: ActiveCampaignsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }

        override fun bind(target: ActiveCampaignsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed back is of any other
            // type.
            target.presenter = presenter as ActiveCampaignsViewPresenter
        }
    }
}
