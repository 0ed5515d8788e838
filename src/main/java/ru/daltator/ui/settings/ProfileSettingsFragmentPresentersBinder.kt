/*
 * Connects ProfileSettingsFragment's presenter field to Moxy. getPresenterFields lists one
 * PresenterField, whose providePresenter builds the presenter through the fragment's
 * createPresenter, and whose bind stores it in the lateinit field.
 */
package ru.daltator.ui.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.settings.mvp.ProfileSettingsViewPresenter

class `ProfileSettingsFragment$$PresentersBinder` : PresenterBinder<ProfileSettingsFragment>() {
    override fun getPresenterFields(): List<PresenterField<ProfileSettingsFragment>> {
        val presenterBinders: MutableList<PresenterField<ProfileSettingsFragment>> = ArrayList(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    /**
     * The field name "presenter", a null tag and the presenter class describe the single bound
     * field.
     */
    inner class presenterBinder : PresenterField<ProfileSettingsFragment>("presenter", null, ProfileSettingsViewPresenter::class.java) {
        override fun bind(target: ProfileSettingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProfileSettingsViewPresenter
        }

        override fun providePresenter(delegated: ProfileSettingsFragment): MvpPresenter<*> = delegated.createPresenter()
    }
}
