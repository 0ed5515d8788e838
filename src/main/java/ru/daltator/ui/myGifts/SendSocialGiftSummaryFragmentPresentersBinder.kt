/*
 * Connects SendSocialGiftSummaryFragment to the Moxy MVP library's presenter handling. The binder
 * reports a single PresenterField for the fragment's presenter property. Moxy uses that field to
 * create the presenter through the fragment's createPresenter and to assign the result back to the
 * fragment.
 */
package ru.daltator.ui.myGifts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.myGifts.mvp.SendSocialGiftSummaryViewPresenter

class `SendSocialGiftSummaryFragment$$PresentersBinder` :
        PresenterBinder<SendSocialGiftSummaryFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SendSocialGiftSummaryFragment>> {
        // The capacity is 1 because exactly one presenter field is registered.
        val presenterFields = ArrayList<PresenterField<SendSocialGiftSummaryFragment>>(1)
        presenterFields.add(this.presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<SendSocialGiftSummaryFragment>(
            "presenter", null, SendSocialGiftSummaryViewPresenter::class.java
    ) {
        override fun bind(target: SendSocialGiftSummaryFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy supplies a presenter of any other type.
            target.presenter = presenter as SendSocialGiftSummaryViewPresenter
        }

        override fun providePresenter(delegated: SendSocialGiftSummaryFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
