/*
 * Tells the Moxy presenter machinery how to fill the presenter field of ProfileEditFragment.
 * getPresenterFields returns one PresenterField, which creates the presenter and later assigns
 * that instance back to the field.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.profile.mvp.ProfileEditViewPresenter

class `ProfileEditFragment$$PresentersBinder` : PresenterBinder<ProfileEditFragment>() {

  inner class presenterBinder : PresenterField<ProfileEditFragment>("presenter", null, ProfileEditViewPresenter::class.java) {

    override fun bind(target: ProfileEditFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as ProfileEditViewPresenter
    }

    /**
     * Creation goes through the fragment, so the presenter is built with the hosting activity's
     * router.
     */
    override fun providePresenter(delegated: ProfileEditFragment) = delegated.createPresenter()
  }

  override fun getPresenterFields(): MutableList<PresenterField<ProfileEditFragment>> {
    val presenters: MutableList<PresenterField<ProfileEditFragment>> = ArrayList(1)
    presenters.add(presenterBinder())
    return presenters
  }
}
