/*
 * Lets Moxy fill CashOutPointsFragment.presenter through one field entry. providePresenter calls
 * the fragment's createPresenter, which reads the fragment's arguments, so it must run on an
 * attached fragment. bind casts the result and assigns it.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

import ru.daltator.ui.campaign.mvp.CashOutPointsViewPresenter

class `CashOutPointsFragment$$PresentersBinder` : PresenterBinder<CashOutPointsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CashOutPointsFragment>> {
        val list = ArrayList<PresenterField<CashOutPointsFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<CashOutPointsFragment>(
            "presenter", null, CashOutPointsViewPresenter::class.java
    ) {
        override fun bind(target: CashOutPointsFragment, presenter: MvpPresenter<*>?) {
            // The cast expects an instance of the class named in the constructor above; anything
            // else throws ClassCastException.
            target.presenter = presenter as CashOutPointsViewPresenter
        }

        override fun providePresenter(delegated: CashOutPointsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
