/*
 * Connects BalanceFragment's presenter field to the MVP library. It declares one field, named
 * "presenter". providePresenter creates the instance by calling the fragment's createPresenter,
 * and bind writes the instance into the fragment's presenter property.
 */
package ru.daltator.ui.advcabinet

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.advcabinet.mvp.BalanceViewPresenter

class `BalanceFragment$$PresentersBinder` : PresenterBinder<BalanceFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<BalanceFragment>> {
        // The list holds one entry because the fragment has a single presenter field.
        val presenters: MutableList<PresenterField<BalanceFragment>> = java.util.ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<BalanceFragment>(
        "presenter",
        null,
        BalanceViewPresenter::class.java
    ) {
        override fun bind(target: BalanceFragment, presenter: MvpPresenter<*>) {
            // The cast matches the BalanceViewPresenter class this field declares.
            target.presenter = presenter as BalanceViewPresenter
        }

        override fun providePresenter(delegated: BalanceFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
