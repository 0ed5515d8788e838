/*
 * Registers the fragment's one presenter field with Moxy. getPresenterFields returns a list
 * holding a single presenterBinder. Its providePresenter asks the fragment's createPresenter for
 * an instance, and its bind stores that presenter in the fragment's presenter property.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.myGifts.mvp.SuperPrizeViewPresenter

// Moxy locates this binder by its class name
class `SuperPrizeFragment$$PresentersBinder`: PresenterBinder<SuperPrizeFragment>() {

    inner class presenterBinder: PresenterField<SuperPrizeFragment>(
        "presenter",
        null,
        SuperPrizeViewPresenter::class.java
    ) {
        override fun bind(target: SuperPrizeFragment?, presenter: MvpPresenter<*>?) {
            target?.presenter = presenter as SuperPrizeViewPresenter
        }

        override fun providePresenter(delegated: SuperPrizeFragment?): MvpPresenter<*> {
            // The !! turns a null fragment into a NullPointerException instead of returning no
            // presenter.
            return delegated?.createPresenter()!!
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<SuperPrizeFragment>> {
        val presenterFields = ArrayList<PresenterField<SuperPrizeFragment>>(1)

        presenterFields.add(presenterBinder())

        return presenterFields
    }
}
