/*
 * Each view method first registers a command holding its arguments with the command queue, and
 * only then, when a view is attached, calls the same method on each attached view. All six
 * commands use AddToEndStrategy, so the queue keeps them in call order and a view that attaches
 * later gets the whole sequence. The inner command classes keep the arguments so that apply can
 * repeat the call on any view.
 */
package ru.daltator.ui.armode.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

import ru.daltator.ui.map.adapters.GiftQS

/**
 * Implements ArBackwardCompabilityView by recording each call as a command, sending it to every
 * attached view and keeping it for replay.
 */
class `ArBackwardCompabilityView$$State` : MvpViewState<ArBackwardCompabilityView>(), ArBackwardCompabilityView {
    override fun drawGifts(markers: ArrayList<GiftQS>, params: List<ArBackwardCompabilityViewPresenter.RandomizePlacementParameters>) {
        val command = DrawGiftsCommand(markers, params)
        // Recording comes before the view check, so the call is kept for replay even when no view
        // is attached and nothing is drawn now.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.drawGifts(markers, params)
        }
        // afterApply runs only when at least one view received the call, because the early return
        // above skips it.
        mViewCommands.afterApply(command)
    }

    override fun removeArImage(viewId: Int) {
        val command = RemoveArImageCommand(viewId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.removeArImage(viewId)
        }
        mViewCommands.afterApply(command)
    }

    override fun giftGot(gift: GiftQS) {
        val command = GiftGotCommand(gift)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.giftGot(gift)
        }
        mViewCommands.afterApply(command)
    }

    override fun showGiftInfoWindow(marker: GiftQS) {
        val command = ShowGiftInfoWindowCommand(marker)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showGiftInfoWindow(marker)
        }
        mViewCommands.afterApply(command)
    }

    override fun showGotGiftError() {
        val command = ShowGotGiftErrorCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showGotGiftError()
        }
        mViewCommands.afterApply(command)
    }

    override fun moveArImagesTo(xChanged: Boolean, x: Float, yChanged: Boolean, y: Float) {
        // Every move is queued as its own command, so after many moves a newly attached view is
        // given each of them in turn, not just the latest position.
        val command = MoveArImagesToCommand(xChanged, x, yChanged, y)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.moveArImagesTo(xChanged, x, yChanged, y)
        }
        mViewCommands.afterApply(command)
    }

    inner class DrawGiftsCommand(val markers: ArrayList<GiftQS>,
                                 val params: List<ArBackwardCompabilityViewPresenter.RandomizePlacementParameters>)
        : ViewCommand<ArBackwardCompabilityView>("drawGifts", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ArBackwardCompabilityView) {
            mvpView.drawGifts(markers, params)
        }
    }

    inner class RemoveArImageCommand(val viewId: Int)
        : ViewCommand<ArBackwardCompabilityView>("removeArImage", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ArBackwardCompabilityView) {
            mvpView.removeArImage(viewId)
        }
    }

    inner class GiftGotCommand(val gift: GiftQS)
        : ViewCommand<ArBackwardCompabilityView>("giftGot", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ArBackwardCompabilityView) {
            mvpView.giftGot(gift)
        }
    }

    inner class ShowGiftInfoWindowCommand(val marker: GiftQS)
        : ViewCommand<ArBackwardCompabilityView>("showGiftInfoWindow", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ArBackwardCompabilityView) {
            mvpView.showGiftInfoWindow(marker)
        }
    }

    /**
     * Takes no arguments, so every instance applies the same call, yet each showGotGiftError call
     * still adds a new one to the queue.
     */
    inner class ShowGotGiftErrorCommand
        : ViewCommand<ArBackwardCompabilityView>("showGotGiftError", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ArBackwardCompabilityView) {
            mvpView.showGotGiftError()
        }
    }

    inner class MoveArImagesToCommand(val xChanged: Boolean, val x: Float, val yChanged: Boolean, val y: Float)
        : ViewCommand<ArBackwardCompabilityView>("moveArImagesTo", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ArBackwardCompabilityView) {
            mvpView.moveArImagesTo(xChanged, x, yChanged, y)
        }
    }
}
