/*
 * Lets Moxy fill CampaignTypeFragment.presenter through a single field entry. providePresenter
 * asks the fragment's createPresenter for a new instance, and bind casts that instance and stores
 * it back in the fragment.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

import ru.daltator.ui.campaign.mvp.CampaignTypeViewPresenter

class `CampaignTypeFragment$$PresentersBinder` : PresenterBinder<CampaignTypeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CampaignTypeFragment>> {
        val list = ArrayList<PresenterField<CampaignTypeFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    /**
     * The class passed here must match the cast in bind, or binding throws ClassCastException.
     */
    inner class presenterBinder : PresenterField<CampaignTypeFragment>(
            "presenter", null, CampaignTypeViewPresenter::class.java
    ) {
        override fun bind(target: CampaignTypeFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as CampaignTypeViewPresenter
        }

        override fun providePresenter(delegated: CampaignTypeFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
