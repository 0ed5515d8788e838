/*
 * Lets Moxy fill GiftDescriptionFragment's presenter field: getPresenterFields returns one
 * PresenterField whose providePresenter calls the fragment's createPresenter and whose bind stores
 * the presenter Moxy supplies into that field.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

import ru.daltator.ui.campaign.mvp.GiftDescriptionViewPresenter

// Moxy resolves this binder by its class name
class `GiftDescriptionFragment$$PresentersBinder` : PresenterBinder<GiftDescriptionFragment>() {

    override fun getPresenterFields() = ArrayList<PresenterField<GiftDescriptionFragment>>(1)
        .apply { add(presenterBinder()) }

    inner class presenterBinder :
        PresenterField<GiftDescriptionFragment>("presenter", null, GiftDescriptionViewPresenter::class.java) {

        override fun bind(target: GiftDescriptionFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws if Moxy supplies null or a presenter of another type.
            target.presenter = presenter as GiftDescriptionViewPresenter
        }

        override fun providePresenter(delegated: GiftDescriptionFragment): MvpPresenter<*> =
            delegated.createPresenter()

    }
}
