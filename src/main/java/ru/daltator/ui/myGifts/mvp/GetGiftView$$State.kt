/*
 * Relays each GetGiftView call from the presenter to every attached view, wrapping it in a command
 * object first. Each method builds its command, lets mViewCommands run beforeApply, returns early
 * when no view is attached, then calls the same method on each view in mViews and finishes with
 * afterApply. Both commands use SkipStrategy, so the queue keeps neither of them: a call made
 * while no view is attached is lost, and a view that attaches later does not receive earlier
 * calls.
 */
package ru.daltator.ui.myGifts.mvp

import android.graphics.Bitmap
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `GetGiftView$$State` : MvpViewState<GetGiftView>(), GetGiftView {
    override fun setQrCodeBitmap(bitmap: Bitmap) {
        val setQrCodeBitmapCommand = SetQrCodeBitmapCommand(bitmap)
        mViewCommands.beforeApply(setQrCodeBitmapCommand)
        // With no view attached the call is dropped here, and afterApply is not reached either.
        if (hasNotView()) {
            return
        }
        for (view: GetGiftView in mViews) {
            view.setQrCodeBitmap(
                bitmap
            )
        }
        mViewCommands.afterApply(setQrCodeBitmapCommand)
    }

    override fun setManualHint(qrCodedString: String?) {
        val setManualHintCommand = SetManualHintCommand(qrCodedString)
        mViewCommands.beforeApply(setManualHintCommand)
        if (hasNotView()) {
            return
        }
        for (view: GetGiftView in mViews) {
            view.setManualHint(
                qrCodedString
            )
        }
        mViewCommands.afterApply(setManualHintCommand)
    }

    inner class SetQrCodeBitmapCommand(val bitmap: Bitmap) :
        ViewCommand<GetGiftView>(
            "setQrCodeBitmap", SkipStrategy::class.java
        ) {
        override fun apply(mvpView: GetGiftView) {
            mvpView.setQrCodeBitmap(bitmap)
        }
    }

    inner class SetManualHintCommand(val qrCodedString: String?) : ViewCommand<GetGiftView>(
        "setManualHint", SkipStrategy::class.java
    ) {
        override fun apply(mvpView: GetGiftView) {
            mvpView.setManualHint(qrCodedString)
        }
    }
}
