/*
 * Declares the two updates for the gift QR code screen; SkipStrategy marks both as never replayed
 * to views that attach later.
 */
package ru.daltator.ui.myGifts.mvp

import android.graphics.Bitmap
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface GetGiftView : MvpView {
    fun setQrCodeBitmap(bitmap: Bitmap)
    fun setManualHint(qrCodedString: String?)
}
