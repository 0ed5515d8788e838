/*
 * Tells Moxy that GetGiftFragment has one presenter field, how to create that presenter and how to
 * write it back into the fragment.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.myGifts.mvp.GetGiftViewPresenter

// Moxy finds this binder by its class name
class `GetGiftFragment$$PresentersBinder`: PresenterBinder<GetGiftFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GetGiftFragment>> {
        // A list with a single entry, because the fragment declares only one injected presenter.
        val presenterField = ArrayList<PresenterField<GetGiftFragment>>(1)
        presenterField.add(presenterBinder())
        return presenterField
    }

    /**
     * Describes the field named presenter with a null tag. Creation is delegated to the fragment's
     * createPresenter, so the router and arguments come from the fragment.
     */
    inner class presenterBinder(): PresenterField<GetGiftFragment>("presenter", null, GetGiftViewPresenter::class.java) {
         override fun bind(target: GetGiftFragment, presenter: MvpPresenter<*>) {
             // Unchecked cast that relies on Moxy passing the presenter that providePresenter
             // built.
             target.presenter = presenter as GetGiftViewPresenter
         }
        override fun providePresenter(delegated: GetGiftFragment)
                = delegated.createPresenter()

    }


}
