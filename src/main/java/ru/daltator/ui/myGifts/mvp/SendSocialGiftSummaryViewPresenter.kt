/*
 * Presenter for the summary screen shown before a social gift is sent. The constructor reads the
 * gift, the chosen day, the start and end hours and the delivery request from the Bundle, and
 * throws if any is missing. attachView shows the summary with the day as dd.MM.yyyy. sendGift
 * writes the delivery window into the shared delivery request, sends it with the current user's id
 * and key, and shows a success dialog. Network errors go to networkUtils with a retry that calls
 * sendGift again, and rejected fields come back through onWrongData as alerts.
 */
package ru.daltator.ui.myGifts.mvp

import android.content.Context
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import java.util.Calendar

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.R
import ru.daltator.core.ApiService
import ru.daltator.core.schemas.ErrorField
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.core.schemas.SocialGiftDeliveryRequest
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils
import ru.daltator.utils.RxUtils

import timber.log.Timber

/**
 * The presenter implements WrongDataErrorHandler so that processError, which receives `this`, can
 * pass field-level validation errors back to onWrongData.
 */
@InjectViewState
class SendSocialGiftSummaryViewPresenter(private val router: ExtendedRouter, val arguments: Bundle?) : BasePresenter<SendSocialGiftSummaryView>(), WrongDataErrorHandler {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var clientApi: ApiService
    @Inject
    lateinit var settingsManager: ClientSettingsManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var dateTimeHelper: DateTimeHelper

    /**
     * Kotlin runs init blocks and property initializers in textual order, so injection happens
     * here, before the argument fields below. If the application or its component is null, the
     * safe calls skip injection, and the first read of any lateinit field throws.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * A missing Bundle, a missing key or a value of the wrong type makes `as?` yield null, so the
     * presenter cannot be constructed without all five arguments.
     */
    private val giftToSend: GetMyGiftsResponse = arguments?.getSerializable("gift_info") as? GetMyGiftsResponse
            ?: throw Exception("SendSocialGiftSummaryPresenter requires giftToSend")

    private val selectedDate = arguments?.getSerializable("selected_date") as? Calendar
            ?: throw Exception("SendSocialGiftSummaryPresenter requires selectedDate")

    /**
     * Both hours are later used as the hour of day on the selected date in sendGift.
     */
    private var startHour = arguments?.getSerializable("start_hour") as? Int
            ?: throw Exception("SendSocialGiftSummaryPresenter requires startHour")

    private var endHour = arguments?.getSerializable("end_hour") as? Int
            ?: throw Exception("SendSocialGiftSummaryPresenter requires endHour")


    /**
     * sendGift fills this object's delivery times in place. The same instance is sent on every
     * attempt, including retries.
     */
    private val deliveryRequest = arguments?.getSerializable("delivery_info") as? SocialGiftDeliveryRequest
            ?: throw Exception("SendSocialGiftSummaryPresenter requires deliveryInfo")

    init {
        Timber.tag("ARRR").i("SendSocialGiftSummaryViewPresenter. $startHour $endHour ")
    }

    override fun attachView(view: SendSocialGiftSummaryView?) {
        super.attachView(view)
        // This runs on every attach, so each view that attaches receives the summary again.
        viewState.showSummary(deliveryRequest, dateTimeHelper.getTime(selectedDate.time, "dd.MM.yyyy", false), startHour, endHour)
    }


    fun onBackPressed() = router.exit()

    fun sendGift() {

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        startDate.time = selectedDate.time
        // The whole hours the summary shows: 05.03 14:27 with startHour 9 gives 05.03 09:00.
        // Start and end always fall on the selected day.
        startDate.set(startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DATE], startHour, 0, 0)

        // endHour 18 on 05.03 14:27 gives 05.03 18:00.
        endDate.time = selectedDate.time
        endDate.set(endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DATE], endHour, 0, 0)

        Timber.tag("ARRR").i("SendSocialGiftSummaryViewPresenter.sendGift ${startDate.time} ${endDate.time} hours: $startHour $endHour")

        // Both times are recomputed and overwritten on each call, so a retry sends values derived
        // from the same selected day and hours.
        deliveryRequest.deliveryStartTime = (dateTimeHelper.convertLocalTimeToServer(startDate.time))
        deliveryRequest.deliveryEndTime = (dateTimeHelper.convertLocalTimeToServer(endDate.time))

        val userId = settingsManager.currentUserId
        val userKey = settingsManager.currentUserKey
        // A gift without a key throws here, synchronously, before any request is made or loading
        // is shown.
        val userGiftKey = giftToSend.userGiftKey
                ?: throw Exception("UserGiftKey required")

        // The loading indicator is shown on subscribe and hidden on terminate, which covers both
        // success and error.
        unSubscribeOnDestroy(clientApi.sendSocialGift(userId, userKey, userGiftKey, deliveryRequest)
                .compose(RxUtils.applySchedulers())
                .doOnSubscribe { viewState.showLoading() }
                .doOnTerminate { viewState.hideLoading() }
                .subscribe({
                    viewState.showSuccessDialog()
                }, {
                    // The retry lambda reruns the whole of sendGift, which rebuilds the times and
                    // makes a new subscription. The router is passed for two separate parameters.
                    networkUtils.processError(it, this, router, router) {
                        sendGift()
                    }
                }))
    }

    fun onGiftSuccessfullySent() {
        // On success, navigation returns to the gift tabs screen already on the back stack.
        router.backTo(Screens.MyGiftsTabsScreen())
    }


    // Shows an alert for each rejected field; unknown fields get a generic hint
    override fun onWrongData(errorFields: List<ErrorField>) {
        // Each entry produces its own showError call, so two rejected fields give two alerts. An
        // empty list shows nothing.
        for (field in errorFields) {
            when (field.field) {
                "receiverName" -> {
                    showAlert(context.getString(R.string.delivery_receiver_name_error))
                }
                "phone" -> {
                    showAlert(context.getString(R.string.delivery_phone_error))
                }
                "street" -> {
                    showAlert(context.getString(R.string.delivery_street_error))
                }
                "buildingNumber" -> {
                    showAlert(context.getString(R.string.delivery_building_error))
                }
                "apartmentNumber" -> {
                    showAlert(context.getString(R.string.delivery_apartment_error))
                }
                "houseNumber" -> {
                    showAlert(context.getString(R.string.delivery_house_error))
                }
                "deliveryStartTime" -> {
                    showAlert(context.getString(R.string.delivery_start_time_error))
                }
                "deliveryEndTime" -> {
                    showAlert(context.getString(R.string.delivery_end_time_error))
                }
                else -> {
                    showAlert(context.getString(R.string.delivery_check_fields))
                }
            }
        }
    }

    private fun showAlert(message: String) {
        viewState.showError(message)
    }
}
