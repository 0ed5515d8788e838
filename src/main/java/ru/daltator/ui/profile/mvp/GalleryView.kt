/*
 * Lets a presenter hand the photo grid adapter to the gallery screen; SkipStrategy keeps no copy
 * for later views.
 */
package ru.daltator.ui.profile.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.ui.profile.adapters.PhotosGridAdapter

@StateStrategyType(SkipStrategy::class)
interface GalleryView: MvpView {
    fun setAdapter(adapter: PhotosGridAdapter?)
}
