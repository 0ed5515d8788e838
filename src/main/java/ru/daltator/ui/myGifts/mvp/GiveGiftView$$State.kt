/*
 * Relays the six calls of the gift-giving screen from the presenter to every attached
 * GiveGiftView: the loading flag, the friend list, search results, the confirmation dialog,
 * present details and the ban notice. Each method keeps the same order: build a command holding
 * the arguments, pass it to mViewCommands.beforeApply, return if no view is attached, call the
 * same method on each view in mViews, then afterApply. Every command is created with SkipStrategy,
 * so the queue stores none of them, and a view that attaches afterwards starts without the friend
 * list, search results or loading state sent earlier. The inner command classes let the queue
 * carry a call together with its arguments and apply it to one view.
 */
package ru.daltator.ui.myGifts.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.daltator.core.model.UserFriend
import ru.daltator.core.schemas.GetMyGiftsResponse

class `GiveGiftView$$State` : MvpViewState<GiveGiftView>(), GiveGiftView {
    override fun setSearchResultList(searchResult: List<UserFriend>) {
        val setSearchResultListCommand = SetSearchResultListCommand(searchResult)
        mViewCommands.beforeApply(setSearchResultListCommand)
        // With no view attached the update is dropped at this point, after beforeApply but before
        // afterApply.
        if (hasNotView()) {
            return
        }
        for (view: GiveGiftView in mViews) {
            view.setSearchResultList(
                searchResult
            )
        }
        mViewCommands.afterApply(setSearchResultListCommand)
    }

    override fun showPresent(present: GetMyGiftsResponse) {
        val showPresentCommand = ShowPresentCommand(present)
        mViewCommands.beforeApply(showPresentCommand)
        if (hasNotView()) {
            return
        }
        for (view: GiveGiftView in mViews) {
            view.showPresent(
                present
            )
        }
        mViewCommands.afterApply(showPresentCommand)
    }

    override fun showGiveGiftConfirmationDialog(userFriend: UserFriend, points: Int) {
        // The friend and the points value travel in one command, so a single dialog call receives
        // both of them together.
        val showGiveGiftConfirmationDialogCommand =
            ShowGiveGiftConfirmationDialogCommand(userFriend, points)
        mViewCommands.beforeApply(showGiveGiftConfirmationDialogCommand)
        if (hasNotView()) {
            return
        }
        for (view: GiveGiftView in mViews) {
            view.showGiveGiftConfirmationDialog(
                userFriend,
                points
            )
        }
        mViewCommands.afterApply(showGiveGiftConfirmationDialogCommand)
    }

    override fun setFriends(userFriends: List<UserFriend>) {
        val setFriendsCommand = SetFriendsCommand(userFriends)
        mViewCommands.beforeApply(setFriendsCommand)
        if (hasNotView()) {
            return
        }
        for (view: GiveGiftView in mViews) {
            view.setFriends(
                userFriends
            )
        }
        mViewCommands.afterApply(setFriendsCommand)
    }

    override fun showYouAreBannedDialog() {
        // This call takes no arguments, so its command carries nothing but its name and strategy.
        val showYouAreBannedDialogCommand = ShowYouAreBannedDialogCommand()
        mViewCommands.beforeApply(showYouAreBannedDialogCommand)
        if (hasNotView()) {
            return
        }
        for (view: GiveGiftView in mViews) {
            view.showYouAreBannedDialog()
        }
        mViewCommands.afterApply(showYouAreBannedDialogCommand)
    }

    override fun showLoading(show: Boolean) {
        // A show of true and a show of false become separate commands, and since neither is
        // stored, a view that attaches later receives neither.
        val showLoadingCommand = ShowLoadingCommand(show)
        mViewCommands.beforeApply(showLoadingCommand)
        if (hasNotView()) {
            return
        }
        for (view: GiveGiftView in mViews) {
            view.showLoading(
                show
            )
        }
        mViewCommands.afterApply(showLoadingCommand)
    }

    /**
     * The string passed to ViewCommand names the view method, and the strategy class decides how
     * the queue treats the command.
     */
    inner class SetSearchResultListCommand(
        val searchResult: List<UserFriend>
    ) : ViewCommand<GiveGiftView>(
        "setSearchResultList", SkipStrategy::class.java
    ) {
        /**
         * apply calls the matching view method on one view with the captured argument, which is
         * the form the queue uses when it applies a command itself.
         */
        override fun apply(mvpView: GiveGiftView) {
            mvpView.setSearchResultList(searchResult)
        }
    }

    inner class ShowPresentCommand(val present: GetMyGiftsResponse) :
        ViewCommand<GiveGiftView>(
            "showPresent", SkipStrategy::class.java
        ) {
        override fun apply(mvpView: GiveGiftView) {
            mvpView.showPresent(present)
        }
    }

    inner class ShowGiveGiftConfirmationDialogCommand(
        val userFriend: UserFriend,
        val points: Int
    ) :
        ViewCommand<GiveGiftView>(
            "showGiveGiftConfirmationDialog", SkipStrategy::class.java
        ) {
        override fun apply(mvpView: GiveGiftView) {
            mvpView.showGiveGiftConfirmationDialog(userFriend, points)
        }
    }

    /**
     * The command keeps the list reference exactly as it was handed in.
     */
    inner class SetFriendsCommand(val userFriends: List<UserFriend>) :
        ViewCommand<GiveGiftView>(
            "setFriends", SkipStrategy::class.java
        ) {
        override fun apply(mvpView: GiveGiftView) {
            mvpView.setFriends(userFriends)
        }
    }

    inner class ShowYouAreBannedDialogCommand :
        ViewCommand<GiveGiftView>(
            "showYouAreBannedDialog", SkipStrategy::class.java
        ) {
        override fun apply(mvpView: GiveGiftView) {
            mvpView.showYouAreBannedDialog()
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<GiveGiftView>(
            "showLoading", SkipStrategy::class.java
        ) {
        override fun apply(mvpView: GiveGiftView) {
            mvpView.showLoading(show)
        }
    }
}
