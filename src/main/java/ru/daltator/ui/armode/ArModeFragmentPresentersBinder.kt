/*
 * Binds the fragment's presenter for Moxy: getPresenterFields returns a single field named
 * "presenter". Its providePresenter delegates to the fragment's createPresenter, and its bind
 * casts the result and assigns it to the fragment's presenter property.
 */
package ru.daltator.ui.armode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter

class ArModeFragmentPresentersBinder : PresenterBinder<ArModeFragment>() {

    inner class presenterBinder : PresenterField<ArModeFragment>(
        "presenter",
        null,
        ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter::class.java,
    ) {
        override fun bind(target: ArModeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ru.daltator.ui.armode.mvp.GatherGiftsViewPresenter
        }
        /**
         * The presenter is built by the fragment itself, so it is created with the activity's
         * router.
         */
        override fun providePresenter(delegated: ArModeFragment): MvpPresenter<*> = delegated.createPresenter()
    }

    override fun getPresenterFields() = listOf<PresenterField<ArModeFragment>>(presenterBinder())
}
