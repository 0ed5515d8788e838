/*
 * Declares the commands a presenter can send to the targeted-category screen: the list adapter,
 * the title, loading and content visibility, the search hint, check-all state and keyboard hiding.
 */
package ru.daltator.ui.campaign.mvp

import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.daltator.ui.shared.CheckAllStatus

/**
 * With SkipStrategy, Moxy keeps no queue of these commands, so a view that attaches later never
 * receives earlier calls.
 */
@StateStrategyType(SkipStrategy::class)
interface TargetedCategoryView: MvpView {

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)

    fun setTitle(title: String)

    fun showLoading(show: Boolean)

    fun showContent(show: Boolean)

    fun showCheckAllButton(show: Boolean)

    fun setSearchHint(hint: String)

    fun setCheckAllStatus(checkAllStatus: CheckAllStatus)

    fun hideKeyboard()
}
