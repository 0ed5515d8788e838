/*
 * Tells Moxy how to fill the fragment's presenter field. It declares one field named "presenter"
 * of type QrReaderPresenter with a null tag, gets new instances from the fragment's
 * createPresenter, and assigns them back through bind.
 */
package ru.daltator.ui.qrread

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.qrread.mvp.QrReaderPresenter

class `QrReaderFragment$$PresentersBinder` : PresenterBinder<QrReaderFragment>() {

	inner class presenterBinder : PresenterField<QrReaderFragment>(
			"presenter",
			null,
			QrReaderPresenter::class.java) {

		override fun bind(target: QrReaderFragment, presenter: MvpPresenter<*>?) {
			// Any presenter that is not a QrReaderPresenter makes this cast throw.
			target.presenter = presenter as QrReaderPresenter
		}

		override fun providePresenter(delegated: QrReaderFragment): MvpPresenter<*>? {
			return delegated.createPresenter()
		}
	}

	override fun getPresenterFields(): MutableList<PresenterField<QrReaderFragment>> {
		// Holds one field binder, for the fragment's single injected presenter.
		return ArrayList<PresenterField<QrReaderFragment>>(1).also {
			it.add(presenterBinder())
		}
	}
}
