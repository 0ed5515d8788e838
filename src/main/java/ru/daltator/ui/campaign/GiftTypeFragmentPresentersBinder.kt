/*
 * Lets Moxy fill GiftTypeFragment's presenter field: getPresenterFields returns one PresenterField
 * that creates the presenter through the fragment's createPresenter and assigns the presenter Moxy
 * passes to bind.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

import ru.daltator.ui.campaign.mvp.GiftTypeViewPresenter

// Moxy resolves this binder by its class name
class `GiftTypeFragment$$PresentersBinder` : PresenterBinder<GiftTypeFragment>() {

    override fun getPresenterFields() = ArrayList<PresenterField<GiftTypeFragment>>(1)
        .apply { add(presenterBinder()) }

    inner class presenterBinder :
        PresenterField<GiftTypeFragment>("presenter", null, GiftTypeViewPresenter::class.java) {

        override fun bind(target: GiftTypeFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws if Moxy passes null or a presenter of another type.
            target.presenter = presenter as GiftTypeViewPresenter
        }

        override fun providePresenter(delegated: GiftTypeFragment): MvpPresenter<*> =
            delegated.createPresenter()

    }
}
