/*
 * Stands between the presenter and the attached screens. Each QrReaderView call is wrapped in a
 * matching command object, passed to the command queue, then forwarded to every attached view.
 * With AddToEndStrategy each command is appended and kept, so a view that attaches later receives
 * the whole sequence in call order, including earlier startScan and stopScan calls and dialogs.
 * The inner command classes only carry arguments and call the same method on a given view.
 */
package ru.daltator.ui.qrread.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `QrReaderView$$State` : MvpViewState<QrReaderView>(), QrReaderView {
    override fun startScan() {
        val command = StartScanCommand()
        // Queued before the view check, so the call is kept even when no view is attached and
        // reaches the next view that attaches.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.startScan()
        }
        // afterApply lets the strategy react after the views got the command; with
        // AddToEndStrategy the command stays queued.
        mViewCommands.afterApply(command)
    }

    override fun stopScan() {
        val command = StopScanCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.stopScan()
        }
        mViewCommands.afterApply(command)
    }

    override fun showSuccessDialog(user: String?, giftImageId: Long?, giftName: String?, toPromoEndTime: String?, giftsLeft: Long?) {
        // The arguments are captured in the command so a replay shows the same dialog data, such
        // as the duration text computed when the gift was redeemed.
        val command = ShowSuccessDialogCommand(user, giftImageId, giftName, toPromoEndTime, giftsLeft)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showSuccessDialog(user, giftImageId, giftName, toPromoEndTime, giftsLeft)
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorCode() {
        val command = ShowErrorCodeCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorCode()
        }
        mViewCommands.afterApply(command)
    }

    override fun showCameraAccessRequired() {
        val command = ShowCameraAccessRequiredCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showCameraAccessRequired()
        }
        mViewCommands.afterApply(command)
    }

    override fun startScanWithPermissionCheck() {
        val command = StartScanWithPermissionCheckCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.startScanWithPermissionCheck()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The name string and strategy class passed to ViewCommand identify the command in the queue;
     * apply runs it on one view.
     */
    inner class StartScanWithPermissionCheckCommand : ViewCommand<QrReaderView>("startScanWithPermissionCheck", AddToEndStrategy::class.java) {
        override fun apply(mvpView: QrReaderView) {
            mvpView.startScanWithPermissionCheck()
        }
    }

    inner class ShowCameraAccessRequiredCommand : ViewCommand<QrReaderView>("showCameraAccessRequired", AddToEndStrategy::class.java) {
        override fun apply(mvpView: QrReaderView) {
            mvpView.showCameraAccessRequired()
        }
    }

    inner class ShowErrorCodeCommand : ViewCommand<QrReaderView>("showErrorCode", AddToEndStrategy::class.java) {
        override fun apply(mvpView: QrReaderView) {
            mvpView.showErrorCode()
        }
    }

    /**
     * Keeps the dialog arguments as properties, so a replay does not need the presenter.
     */
    inner class ShowSuccessDialogCommand(val user: String?, val giftImageId: Long?,
                                         val giftName: String?, val toPromoEndTime: String?,
                                         val giftsLeft: Long?)
        : ViewCommand<QrReaderView>("showSuccessDialog", AddToEndStrategy::class.java) {

        override fun apply(mvpView: QrReaderView) {
            mvpView.showSuccessDialog(user, giftImageId, giftName, toPromoEndTime, giftsLeft)
        }
    }

    inner class StopScanCommand : ViewCommand<QrReaderView>("stopScan", AddToEndStrategy::class.java) {
        override fun apply(mvpView: QrReaderView) {
            mvpView.stopScan()
        }
    }

    /**
     * Replayed on reattach; the presenter's attachView then sends another startScan.
     */
    inner class StartScanCommand : ViewCommand<QrReaderView>("startScan", AddToEndStrategy::class.java) {
        override fun apply(mvpView: QrReaderView) {
            mvpView.startScan()
        }
    }
}
