/*
 * Moxy view state for GalleryView. setAdapter forwards the adapter to every attached view, between
 * beforeApply and afterApply. Because the command uses SkipStrategy, a call made while no view is
 * attached is lost.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.ui.profile.adapters.PhotosGridAdapter

open class `GalleryView$$State` : MvpViewState<GalleryView?>(), GalleryView {
    override fun setAdapter(adapter: PhotosGridAdapter?) {
        val command: SetAdapterCommand = SetAdapterCommand(adapter)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: GalleryView? in mViews!!) {
            view!!.setAdapter(adapter)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * apply would hand the stored adapter to one view if a strategy ever kept this command.
     */
    open inner class SetAdapterCommand internal constructor(@JvmField val adapter: PhotosGridAdapter?) :
        ViewCommand<GalleryView?>("setAdapter", SkipStrategy::class.java) {
        override fun apply(mvpView: GalleryView?) {
            mvpView!!.setAdapter(adapter)
        }
    }
}
