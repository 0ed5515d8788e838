/*
 * Commands the QR presenter sends to the screen: start or stop scanning, ask for camera
 * permission, or show the success, wrong-code and access-required dialogs. Every method uses
 * AddToEndStrategy, so calls are queued and replayed in order.
 */
package ru.daltator.ui.qrread.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface QrReaderView : MvpView {
    @StateStrategyType(AddToEndStrategy::class)
    fun startScan()

    @StateStrategyType(AddToEndStrategy::class)
    fun stopScan()

    @StateStrategyType(AddToEndStrategy::class)
    fun showSuccessDialog(user: String?, giftImageId: Long?, giftName: String?,
                          toPromoEndTime: String?, giftsLeft: Long?)

    @StateStrategyType(AddToEndStrategy::class)
    fun showErrorCode()

    @StateStrategyType(value = AddToEndStrategy::class)
    fun showCameraAccessRequired()

    @StateStrategyType(AddToEndStrategy::class)
    fun startScanWithPermissionCheck()
}
