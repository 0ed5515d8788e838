/*
 * Tells Moxy that GiveGiftFragment has a single presenter field, how to create its presenter and
 * how to store it in the fragment.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.myGifts.mvp.GiveGiftViewPresenter

// Moxy finds this binder by its class name
class `GiveGiftFragment$$PresentersBinder`: PresenterBinder<GiveGiftFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GiveGiftFragment>> {
        // Holds one entry, matching the single injected presenter in GiveGiftFragment.
        val presenterField = ArrayList<PresenterField<GiveGiftFragment>>(1)
        presenterField.add(presenterBinder())
        return presenterField
    }

    /**
     * Describes the field named presenter with a null tag. providePresenter defers to the
     * fragment's createPresenter, which supplies the router and arguments.
     */
    inner class presenterBinder(): PresenterField<GiveGiftFragment>("presenter", null, GiveGiftViewPresenter::class.java) {
         override fun bind(target: GiveGiftFragment, presenter: MvpPresenter<*>) {
             // Unchecked cast that relies on Moxy passing back the presenter built by
             // providePresenter.
             target.presenter = presenter as GiveGiftViewPresenter
         }
        override fun providePresenter(delegated: GiveGiftFragment)
                = delegated.createPresenter()

    }


}
