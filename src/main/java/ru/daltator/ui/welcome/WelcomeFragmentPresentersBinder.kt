/*
 * Tells Moxy how to create the presenter for WelcomeFragment and inject it. The single field
 * entry, named "presenter", gets its instance from the fragment's createPresenter. bind then
 * assigns that instance to the fragment's internal presenter property.
 */
package ru.daltator.ui.welcome

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.welcome.mvp.WelcomeViewPresenter

class `WelcomeFragment$$PresentersBinder` : PresenterBinder<WelcomeFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<WelcomeFragment>> = mutableListOf(presenterBinder())

  inner class presenterBinder : PresenterField<WelcomeFragment>("presenter", null, WelcomeViewPresenter::class.java) {
    override fun bind(target: WelcomeFragment, presenter: MvpPresenter<*>) {
      // The cast throws if a presenter of another type is passed in.
      target.presenter = presenter as WelcomeViewPresenter
    }

    override fun providePresenter(delegated: WelcomeFragment): MvpPresenter<*> = delegated.createPresenter()
  }
}
