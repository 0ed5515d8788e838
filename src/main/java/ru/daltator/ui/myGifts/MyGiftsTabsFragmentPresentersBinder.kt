/*
 * Attaches MyGiftsTabsFragment's presenter to the Moxy MVP library. The single reported field
 * creates a MyGiftsTabsViewPresenter through the fragment's createPresenter and writes it into the
 * fragment's internal presenter property, so that property cannot be made private without breaking
 * this assignment.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.myGifts.mvp.MyGiftsTabsViewPresenter

class `MyGiftsTabsFragment$$PresentersBinder` : PresenterBinder<MyGiftsTabsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<MyGiftsTabsFragment>> {
        val presenters: MutableList<PresenterField<MyGiftsTabsFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<MyGiftsTabsFragment>("presenter", null, MyGiftsTabsViewPresenter::class.java) {
        override fun bind(target: MyGiftsTabsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always returns the fragment's
            // MyGiftsTabsViewPresenter.
            target.presenter = presenter as MyGiftsTabsViewPresenter
        }

        override fun providePresenter(delegated: MyGiftsTabsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }

    }
}
