/*
 * Declares the blocked-users screen callbacks; SkipStrategy means a call reaches only views
 * attached at that moment and is not replayed.
 */
package ru.daltator.ui.settings.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.model.BlockedUser

@StateStrategyType(SkipStrategy::class)
interface BlockedUsersView : MvpView {

    fun setUserlist(blacklistedUsers: List<BlockedUser>?)

    fun showProgress()

    fun hideProgress()
}
