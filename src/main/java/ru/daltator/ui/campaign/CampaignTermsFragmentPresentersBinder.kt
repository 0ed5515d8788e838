/*
 * Lets Moxy manage CampaignTermsFragment's presenter. It reports one presenter field, named
 * presenter, of type CampaignTermsViewPresenter. It creates that presenter through the fragment's
 * createPresenter and writes it back into the fragment's field.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.campaign.mvp.CampaignTermsViewPresenter

class `CampaignTermsFragment$$PresentersBinder` : PresenterBinder<CampaignTermsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CampaignTermsFragment>> {
        // The capacity is 1 because the fragment has exactly one @InjectPresenter field.
        val presenterFields: MutableList<PresenterField<CampaignTermsFragment>> = ArrayList<PresenterField<CampaignTermsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<CampaignTermsFragment>("presenter", null, CampaignTermsViewPresenter::class.java) {
        override fun bind(target: CampaignTermsFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast throws if Moxy passes a presenter of any other class.
            target.presenter = presenter as CampaignTermsViewPresenter
        }

        override fun providePresenter(delegated: CampaignTermsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
