/*
 * Declares what a filter screen accepts: loading and content visibility, its list adapter, and the
 * check-all state.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView

import ru.daltator.ui.map.adapters.FiltersAdapter
import ru.daltator.ui.shared.CheckAllStatus

interface FiltersView : MvpView {
    fun showLoading(show: Boolean)

    fun setAdapter(adapter: FiltersAdapter)

    fun showContent(show: Boolean)

    fun setCheckAllStatus(checkAllStatus: CheckAllStatus)
}
