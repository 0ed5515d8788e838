/*
 * Steps through a list of gift notifications from the arguments bundle, showing one at a time. It
 * sends the user's answer (accept, reject or ban) to the server and then moves to the next
 * notification that carries a gift, exiting the screen when none remain. notificationIndex is the
 * shared cursor that every answer method reads. Supertargeted gifts are accepted automatically
 * after a delay through a Handler runnable. That runnable is cancelled on detach, on every answer
 * and on every move, and re-armed on reattach. Every kind of server error produces one generic
 * system message.
 */
package ru.daltator.ui.map.mvp

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.enums.NotificationGiftType
import ru.daltator.core.model.NotificationAnswer
import ru.daltator.core.schemas.GetLuckyNotification
import ru.daltator.events.UnusedGiftCountUpdateRequiredEvent
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.navigation.errorHandlers.NoConnectionHandler
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

@InjectViewState
class GiftReceivePresenter(private val router: ExtendedRouter, arguments: Bundle?): BasePresenter<GiftReceiveView>(),
    CommonErrorHandler, NoConnectionHandler {

    companion object {
        /**
         * Delay in milliseconds before a supertargeted gift is auto-accepted: 10000 ms is 10
         * seconds.
         */
        const val autoAcceptDelay = 10000L
        const val GIFT_LIST_PARAM = "GiftListParam"
    }

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var networkUtils: NetworkUtils

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the presenter.
     */
    private val handler = Handler()
    /**
     * A timeout counts as an accept, so it sends ACCEPT and advances to the next gift.
     */
    private val autoCloseRunnable = Runnable { onAcceptGift() }

    private val notificationList = arguments?.getSerializable(GIFT_LIST_PARAM) as ArrayList<GetLuckyNotification>
    /**
     * -1 means nothing is shown yet. The first advance increments it to 0 before checking.
     */
    private var notificationIndex = -1

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // If no entry carries a gift, this first advance exits the screen at once.
        toNextGiftNotification()
    }

    override fun attachView(view: GiftReceiveView?) {
        super.attachView(view)
        // On reattach the auto-accept timer restarts from the full delay instead of resuming.
        // getOrNull covers an index of -1 or one past the end.
        handler.removeCallbacks(autoCloseRunnable)
        if (notificationList.getOrNull(notificationIndex)?.getGiftType() == NotificationGiftType.SUPERTARGETED)
            handler.postDelayed(autoCloseRunnable, autoAcceptDelay)
    }

    override fun detachView(view: GiftReceiveView?) {
        super.detachView(view)
        // Passing null clears every pending runnable, so the auto-accept cannot fire while no view
        // is attached.
        handler.removeCallbacksAndMessages(null)
    }

    private fun showCurrentNotification() {
        // The index is valid here because findNextValidNotification has just returned true.
        val notification = notificationList[notificationIndex]
        viewState.showNotification(notification)
        if (notification.getGiftType() == NotificationGiftType.SUPERTARGETED)
            handler.postDelayed(autoCloseRunnable, autoAcceptDelay)
    }

    // Advances to the next notification that carries a gift
    private fun findNextValidNotification() : Boolean {
        while (true) {
            // For example, with [A without a gift, B with a gift] the index goes from -1 to 0,
            // skips A, then reaches 1 and returns true to show B. One more call reaches 2, which
            // equals the size, and returns false.
            notificationIndex++
            if (notificationIndex >= notificationList.size) return false
            if (notificationList.getOrNull(notificationIndex)?.notificationGift != null) return true
        }
    }

    fun onAcceptGift() {
        // No answer is sent when the index is out of range, but the presenter still advances.
        notificationList.getOrNull(notificationIndex)?.let {
            answerOnNotification(NotificationAnswer.ACCEPT, it)
        }
        toNextGiftNotification()
    }

    fun onRejectGift() {
        notificationList.getOrNull(notificationIndex)?.let {
            answerOnNotification(NotificationAnswer.REJECT, it)
        }
        toNextGiftNotification()
    }

    fun onConfirmedBan() {
        notificationList.getOrNull(notificationIndex)?.let {
            answerOnNotification(NotificationAnswer.BAN, it)
        }
        toNextGiftNotification()
    }

    /**
     * Only asks for confirmation, showing the current sender's name and image. The BAN answer is
     * sent from onConfirmedBan.
     */
    fun onBan() {
        viewState.showBanConfirmationDialog(
            notificationList[notificationIndex].notificationUserName,
            notificationList[notificationIndex].notificationUserImage)
    }

    private fun answerOnNotification(notificationAnswer: NotificationAnswer, notification: GetLuckyNotification) {
        // Cancels the pending auto-accept first, so the timer cannot answer this notification a
        // second time.
        handler.removeCallbacksAndMessages(null)
        apiService.completeNotification(
            settingsManager.currentUserId,
            settingsManager.currentUserKey,
            notification.notificationID,
            notificationAnswer.result)
            .compose(RxUtils.applySchedulers())
            .subscribe({
                // Success only posts an event asking for the unused gift count to be refreshed.
                // The result does not depend on which answer was sent.
                EventBus.getDefault().post(UnusedGiftCountUpdateRequiredEvent())
            },
                { networkUtils.processError(it, null, this, this) {
                    answerOnNotification(notificationAnswer, notification)
                } }
            )
    }

    private fun toNextGiftNotification() {
        // Clears the previous gift's timer so it cannot accept the next notification.
        handler.removeCallbacksAndMessages(null)
        if (findNextValidNotification()) {
            showCurrentNotification()
        }
        else {
            router.exit()
        }
    }

    /**
     * Every error callback ignores its arguments, including onRetry, and shows the same message.
     */
    override fun onCommonError(title: String?, message: String?, retryTitle: String?, onRetry: (() -> Unit)?) {
        showError()
    }

    override fun onNoConnectionError(onRetry: (() -> Unit)?) {
        showError()
    }

    override fun onWrongPasswordError() {
        showError()
    }

    override fun onUserIsBannedError() {
        showError()
    }

    override fun onUserDoesntExistError() {
        showError()
    }

    override fun onOrgDoesntHaveTokenError() {
        showError()
    }

    private fun showError() {
        router.showSystemMessage(context.getString(R.string.gift_receive_error))
    }
}
