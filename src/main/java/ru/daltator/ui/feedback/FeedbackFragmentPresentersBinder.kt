/*
 * Tells Moxy how to create the presenter field of FeedbackFragment and how to assign it. The field
 * list has one entry.
 */
package ru.daltator.ui.feedback

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.daltator.ui.feedback.mvp.FeedbackViewPresenter

class `FeedbackFragment$$PresentersBinder` : PresenterBinder<FeedbackFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FeedbackFragment>> {
        val result: MutableList<PresenterField<FeedbackFragment>> = ArrayList(1)
        result.add(presenterBinder())
        return result
    }

    /**
     * The null argument is passed as the field's tag, and the class literal is the presenter type.
     */
    inner class presenterBinder : PresenterField<FeedbackFragment>(
            "presenter",
            null,
            FeedbackViewPresenter::class.java) {

        override fun bind(target: FeedbackFragment,
                          presenter: MvpPresenter<*>) {
            // The cast assumes Moxy supplies a FeedbackViewPresenter for this field.
            target.presenter = presenter as FeedbackViewPresenter
        }

        override fun providePresenter(delegated: FeedbackFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
