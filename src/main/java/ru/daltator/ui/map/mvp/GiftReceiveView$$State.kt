/*
 * Acts as GiftReceiveView for a presenter. Each call is wrapped as a ViewCommand, handed to the
 * strategy of the command queue in mViewCommands, then forwarded straight to every view in mViews.
 * The queue lets notifications and a still-pending ban dialog reach views that attach after the
 * call.
 */
package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import ru.daltator.core.schemas.GetLuckyNotification

/**
 * The notification command uses AddToEndStrategy. Each call is appended to the command queue and kept there.
 * Views that attach later receive every notification again, in the order the calls were made.
 * The ban dialog command uses OneExecutionStateStrategy and is removed from the queue once delivered.
 */
class `GiftReceiveView$$State` : MvpViewState<GiftReceiveView>(), GiftReceiveView {

    override fun showNotification(notification: GetLuckyNotification?) {
        val command: ViewCommand<GiftReceiveView> =
            ShowNotificationCommand(
                notification
            )
        // The strategy sees the command before the view check, so a notification sent while no
        // view is attached is still queued for later replay.
        mViewCommands.beforeApply(command)
        // The early return skips afterApply, and nothing is dispatched because no view is present.
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNotification(notification)
        }
        // For AddToEndStrategy, afterApply leaves the queue as it is, so this notification stays
        // there for replay.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the same notification reference as the caller, so a replay shows the object as it is
     * at replay time.
     */
    inner class ShowNotificationCommand internal constructor(val notification: GetLuckyNotification?) :
        ViewCommand<GiftReceiveView>("showNotification", AddToEndStrategy::class.java) {
        override fun apply(viewInterface: GiftReceiveView) {
            viewInterface.showNotification(notification)
        }
    }

    override fun showBanConfirmationDialog(
        notificationUserName: String?,
        notificationGiftImage: Long?
    ) {
        val command: ViewCommand<GiftReceiveView> =
            ShowBanConfirmationDialogCommand(
                notificationUserName,
                notificationGiftImage
            )
        // With OneExecutionStateStrategy this queues the dialog before the view check, so a call
        // made while detached is not lost.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the queued dialog is not removed. The first view to
        // attach shows it, and it is then removed.
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showBanConfirmationDialog(
                notificationUserName,
                notificationGiftImage
            )
        }
        // afterApply lets OneExecutionStateStrategy remove the command just delivered, so views
        // that attach later do not show the dialog again.
        mViewCommands.afterApply(command)
    }

    inner class ShowBanConfirmationDialogCommand internal constructor(
        val notificationUserName: String?,
        val notificationGiftImage: Long?
    ) :
        ViewCommand<GiftReceiveView>(
            "showBanConfirmationDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(viewInterface: GiftReceiveView) {
            viewInterface.showBanConfirmationDialog(
                notificationUserName,
                notificationGiftImage
            )
        }
    }
}
