/*
 * Gives Moxy a new GalleryView$$State each time it asks for the view state of
 * GalleryViewPresenter.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `GalleryViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `GalleryView$$State`()
    }
}
