/*
 * Tells Moxy that CampaignSummaryFragment has exactly one presenter field. It obtains that
 * presenter from the fragment's createPresenter and assigns it to the field.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.campaign.mvp.CampaignSummaryViewPresenter

class `CampaignSummaryFragment$$PresentersBinder` : PresenterBinder<CampaignSummaryFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<CampaignSummaryFragment>> {
        val presenterFields = ArrayList<PresenterField<CampaignSummaryFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<CampaignSummaryFragment>("presenter", null, CampaignSummaryViewPresenter::class.java) {

        override fun bind(target: CampaignSummaryFragment, presenter: MvpPresenter<*>?) {
            // The cast assumes Moxy passes the instance that providePresenter created for this
            // field.
            target.presenter = presenter as CampaignSummaryViewPresenter
        }

        override fun providePresenter(delegated: CampaignSummaryFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
