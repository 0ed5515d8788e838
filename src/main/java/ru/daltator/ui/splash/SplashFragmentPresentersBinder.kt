/*
 * Lets Moxy reach the fragment's one presenter field. Moxy gets a presenter through
 * providePresenter, which calls the fragment's createPresenter, and then hands that presenter to
 * bind.
 */
package ru.daltator.ui.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.splash.mvp.SplashViewPresenter

class `SplashFragment$$PresentersBinder` :
    PresenterBinder<SplashFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SplashFragment>> =
        mutableListOf(presenterBinder())

    inner class presenterBinder :
        PresenterField<SplashFragment>(
            "presenter",
            null,
            SplashViewPresenter::class.java
        ) {

        override fun bind(target: SplashFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy passes a presenter of another type for this field.
            target.presenter = presenter as SplashViewPresenter
        }

        override fun providePresenter(delegated: SplashFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
