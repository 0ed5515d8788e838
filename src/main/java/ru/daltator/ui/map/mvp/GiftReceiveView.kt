package ru.daltator.ui.map.mvp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.daltator.core.schemas.GetLuckyNotification

/**
 * showNotification has no strategy annotation, so it uses the default AddToEndStrategy, as the
 * state class shows.
 */
interface GiftReceiveView : MvpView {

    fun showNotification(notification: GetLuckyNotification?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBanConfirmationDialog(
        notificationUserName: String?,
        notificationGiftImage: Long?
    )

}
