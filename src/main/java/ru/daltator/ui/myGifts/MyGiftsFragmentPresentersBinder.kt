/*
 * Attaches MyGiftsFragment's presenter to the Moxy MVP library. getPresenterFields reports one
 * field; its binder creates the presenter through the fragment's createPresenter and assigns it to
 * the fragment's presenter property. That property must stay visible to this class, which is why
 * it is internal rather than private.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.myGifts.mvp.MyGiftsViewPresenter

class `MyGiftsFragment$$PresentersBinder` : PresenterBinder<MyGiftsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<MyGiftsFragment>> {
        val presenters: MutableList<PresenterField<MyGiftsFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<MyGiftsFragment>("presenter", null, MyGiftsViewPresenter::class.java) {
        override fun bind(target: MyGiftsFragment, presenter: MvpPresenter<*>) {
            // The cast relies on providePresenter below having created a MyGiftsViewPresenter.
            target.presenter = presenter as MyGiftsViewPresenter
        }
        override fun providePresenter(delegated: MyGiftsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
