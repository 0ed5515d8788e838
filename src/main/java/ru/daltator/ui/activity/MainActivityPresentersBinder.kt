/*
 * Hands Moxy the single presenter field of MainActivity: a PresenterField named presenter that
 * gets its instance from the activity's providePresenter and writes it into the activity's
 * presenter property.
 */
package ru.daltator.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.activity.mvp.ActivityViewPresenter

class MainActivityPresentersBinder : PresenterBinder<MainActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<MainActivity>> {
        val list = ArrayList<PresenterField<MainActivity>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<MainActivity>(
            "presenter",
            null,
            ActivityViewPresenter::class.java
    ) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared for ActivityViewPresenter.
            target.presenter = presenter as ActivityViewPresenter
        }

        override fun providePresenter(delegated: MainActivity): MvpPresenter<*> = delegated.providePresenter()
    }
}
