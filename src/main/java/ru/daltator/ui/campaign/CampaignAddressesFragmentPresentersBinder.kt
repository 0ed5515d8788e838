/*
 * Lets Moxy create the fragment's single presenter and attach it. getPresenterFields returns one
 * field descriptor named presenter. Its providePresenter asks the fragment's createPresenter for
 * the instance, and bind stores the result in the fragment's internal field.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.campaign.mvp.CampaignAddressesViewPresenter

// Binds the injected presenter field of the fragment for Moxy
class `CampaignAddressesFragment$$PresentersBinder` : PresenterBinder<CampaignAddressesFragment>() {

    override fun getPresenterFields(): List<PresenterField<CampaignAddressesFragment>> {
        val presentersList = ArrayList<PresenterField<CampaignAddressesFragment>>(1)
        presentersList.add(presenterBinder())
        return presentersList
    }

    inner class presenterBinder :
        PresenterField<CampaignAddressesFragment>("presenter", null, CampaignAddressesViewPresenter::class.java) {
        override fun bind(target: CampaignAddressesFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies a presenter of another type.
            target.presenter = presenter as CampaignAddressesViewPresenter
        }

        override fun providePresenter(delegated: CampaignAddressesFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
