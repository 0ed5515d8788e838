/*
 * Lists the updates the gift-giving screen accepts from its presenter, from loading and friend
 * lists to the confirmation and ban dialogs; SkipStrategy covers all six, so none is replayed.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.model.UserFriend
import ru.daltator.core.schemas.GetMyGiftsResponse

@StateStrategyType(SkipStrategy::class)
interface GiveGiftView : MvpView {
    fun showLoading(show: Boolean)
    fun setFriends(userFriends: List<UserFriend>)
    fun setSearchResultList(searchResult: List<UserFriend>)
    fun showGiveGiftConfirmationDialog(userFriend: UserFriend, points: Int)
    fun showPresent(present: GetMyGiftsResponse)
    fun showYouAreBannedDialog()
}
