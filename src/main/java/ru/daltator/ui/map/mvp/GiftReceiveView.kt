package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView
import ru.daltator.core.schemas.GetLuckyNotification

/**
 * No strategy annotation is declared here, so both methods use the default AddToEndStrategy, as
 * the state class shows.
 */
interface GiftReceiveView : MvpView {

    fun showNotification(notification: GetLuckyNotification?)

    fun showBanConfirmationDialog(
        notificationUserName: String?,
        notificationGiftImage: Long?
    )

}
