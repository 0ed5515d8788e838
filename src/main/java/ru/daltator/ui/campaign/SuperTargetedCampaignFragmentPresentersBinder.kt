/*
 * Connects the fragment's presenter field to Moxy. getPresenterFields returns a single field entry
 * named "presenter" for SuperTargetedCampaignViewPresenter. Its providePresenter calls the
 * fragment's createPresenter, and bind writes the resulting instance back into the fragment.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.campaign.mvp.SuperTargetedCampaignViewPresenter

class `SuperTargetedCampaignFragment$$PresentersBinder` : PresenterBinder<SuperTargetedCampaignFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SuperTargetedCampaignFragment>> {
        return ArrayList<PresenterField<SuperTargetedCampaignFragment>>(1).apply {

            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<SuperTargetedCampaignFragment>(
        "presenter",
        null,
        SuperTargetedCampaignViewPresenter::class.java
    ) {

        override fun bind(target: SuperTargetedCampaignFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over any other presenter type.
            target.presenter = presenter as SuperTargetedCampaignViewPresenter
        }

        override fun providePresenter(delegated: SuperTargetedCampaignFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
