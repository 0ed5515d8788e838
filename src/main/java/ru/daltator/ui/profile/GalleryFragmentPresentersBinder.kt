/*
 * Tells the Moxy MvpDelegate where GalleryFragment keeps its presenter. providePresenter creates
 * one through the fragment's createPresenter, and bind writes it into the internal presenter field
 * with a cast to GalleryViewPresenter, which throws for any other presenter type.
 */
package ru.daltator.ui.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.daltator.ui.profile.mvp.GalleryViewPresenter

class `GalleryFragment$$PresentersBinder` : PresenterBinder<GalleryFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GalleryFragment>> {
        val list = mutableListOf<PresenterField<GalleryFragment>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<GalleryFragment>("presenter",
        null, GalleryViewPresenter::class.java) {
        override fun bind(target: GalleryFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GalleryViewPresenter
        }

        override fun providePresenter(delegated: GalleryFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
