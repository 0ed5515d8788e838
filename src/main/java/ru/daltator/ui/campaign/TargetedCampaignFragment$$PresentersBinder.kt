/*
 * Lets the MVP library attach a TargetedCampaignViewPresenter to a TargetedCampaignFragment. One
 * field descriptor names the fragment's "presenter" property, gets new instances from the
 * fragment's createPresenter and writes the instance back into that property.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.campaign.mvp.TargetedCampaignViewPresenter

class `TargetedCampaignFragment$$PresentersBinder` : PresenterBinder<TargetedCampaignFragment>() {
    inner class presenterBinder : PresenterField<TargetedCampaignFragment>("presenter",
        null,
        TargetedCampaignViewPresenter::class.java) {
        override fun bind(target: TargetedCampaignFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library hands over a presenter of another
            // type.
            target.presenter = presenter as TargetedCampaignViewPresenter
        }

        override fun providePresenter(delegated: TargetedCampaignFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<TargetedCampaignFragment>> {
        val binders: MutableList<PresenterField<TargetedCampaignFragment>> = ArrayList(1)
        binders.add(presenterBinder())
        return binders
    }
}
