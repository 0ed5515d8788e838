/*
 * Sits between the gift description presenter and its attached views. Each view call is wrapped in
 * a command object, passed to the command queue, and then forwarded to every attached view. Every
 * command uses SkipStrategy, so the queue stores none of them. A call made while no view is
 * attached is therefore lost and is not replayed when a view attaches later.
 */
package ru.daltator.ui.campaign.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

open class `GiftDescriptionView$$State` : MvpViewState<GiftDescriptionView>(), GiftDescriptionView {
    override fun showGiftNameError(error: String) {
        val command = ShowGiftNameErrorCommand(error)
        // beforeApply runs before the view check, so the queue's strategy sees the command even
        // when no view is attached.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so the call counts as done without reaching any
        // view.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showGiftNameError(error)
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(command)
    }

    override fun hideGiftNameError() {
        val command = HideGiftNameErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideGiftNameError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * giftDescription stays nullable all the way through, so a gift without a description reaches
     * the view as null.
     */
    override fun showGift(name: String, giftDescription: String?) {
        val command = ShowGiftCommand(name, giftDescription)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showGift(name, giftDescription)
        }

        mViewCommands.afterApply(command)
    }

    override fun showGiftImage(imageUrl: String) {
        val command = ShowGiftImageCommand(imageUrl)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showGiftImage(imageUrl)
        }

        mViewCommands.afterApply(command)
    }

    override fun showGiftDescriptionError(string: String) {
        val command = ShowGiftDescriptionErrorCommand(string)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showGiftDescriptionError(string)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The string given to ViewCommand is the command's tag and matches the view method's name.
     * apply repeats the stored call on a view if a strategy ever replays it.
     */
    inner class ShowGiftNameErrorCommand(
            val error: String
    ) : ViewCommand<GiftDescriptionView>("showGiftNameError", SkipStrategy::class.java) {

        override fun apply(mvpView: GiftDescriptionView) {
            mvpView.showGiftNameError(error)
        }
    }

    inner class HideGiftNameErrorCommand : ViewCommand<GiftDescriptionView>("hideGiftNameError", SkipStrategy::class.java) {

        override fun apply(mvpView: GiftDescriptionView) {
            mvpView.hideGiftNameError()
        }
    }

    inner class ShowGiftCommand(
            val name: String,
            val giftDescription: String?
    ) : ViewCommand<GiftDescriptionView>("showGift", SkipStrategy::class.java) {
        
         override fun apply(mvpView: GiftDescriptionView) {
            mvpView.showGift(name, giftDescription)
        }
    }

    inner class ShowGiftImageCommand(
            val imageUrl: String
    ) : ViewCommand<GiftDescriptionView>("showGiftImage", SkipStrategy::class.java) {
        
         override fun apply(mvpView: GiftDescriptionView) {
            mvpView.showGiftImage(imageUrl)
        }
    }

    inner class ShowGiftDescriptionErrorCommand(
            val string: String
    ) : ViewCommand<GiftDescriptionView>("showGiftDescriptionError", SkipStrategy::class.java) {

        /**
         * As in the other commands, apply only forwards the stored text to the given view.
         */
        override fun apply(mvpView: GiftDescriptionView) {
            mvpView.showGiftDescriptionError(string)
        }
    }
}
