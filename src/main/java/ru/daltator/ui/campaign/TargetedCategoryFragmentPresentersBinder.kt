/*
 * Tells the MVP library how to supply and inject the presenter of TargetedCategoryFragment. It
 * reports a single presenter field whose providePresenter builds the instance through the
 * fragment's createPresenter and whose bind stores it into the fragment's presenter field. The
 * library calls provide first and then bind, before the fragment uses the presenter.
 */
package ru.daltator.ui.campaign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.campaign.mvp.TargetedCategoryViewPresenter

class `TargetedCategoryFragment$$PresentersBinder` :
    PresenterBinder<TargetedCategoryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TargetedCategoryFragment>> {
        val presenterBinders: MutableList<PresenterField<TargetedCategoryFragment>> =
            ArrayList(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder() :
        PresenterField<TargetedCategoryFragment>(
            "presenter",
            null,
            TargetedCategoryViewPresenter::class.java
        ) {

        override fun bind(
            target: TargetedCategoryFragment,
            presenter: MvpPresenter<*>?
        ) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = presenter as TargetedCategoryViewPresenter
        }

        override fun providePresenter(delegated: TargetedCategoryFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
