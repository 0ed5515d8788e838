/*
 * Holds a gift's delivery choices (a date, an hour window and the address) and then hands them to
 * a summary screen. The gift comes from the constructor Bundle, so building the presenter without
 * it throws. setSelectedDate checks each choice against the current state and always pushes the
 * resulting state back to the view. proceedSocialGiftSending packs everything into a Bundle for
 * navigation.
 */
package ru.daltator.ui.myGifts.mvp

import android.content.Context
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState

import java.util.Calendar

import javax.inject.Inject

import ru.daltator.GetLuckyApp
import ru.daltator.core.ApiService
import ru.daltator.core.schemas.GetMyGiftsResponse
import ru.daltator.core.schemas.SocialGiftDeliveryRequest
import ru.daltator.managers.ClientSettingsManager
import ru.daltator.navigation.BasePresenter
import ru.daltator.navigation.ExtendedRouter
import ru.daltator.navigation.Screens
import ru.daltator.utils.DateTimeHelper
import ru.daltator.utils.NetworkUtils

import timber.log.Timber

@InjectViewState
class SendSocialGiftViewPresenter(private val router: ExtendedRouter, val arguments: Bundle?) :
  BasePresenter<SendSocialGiftView>() {

  /**
   * These fields are filled by the inject call in init, so nothing may read them before init has
   * run.
   */
  @Inject
  lateinit var context: Context

  @Inject
  lateinit var networkUtils: NetworkUtils

  @Inject
  lateinit var settingsManager: ClientSettingsManager

  @Inject
  lateinit var clientApi: ApiService

  @Inject
  lateinit var dateTimeHelper: DateTimeHelper

  /**
   * Starts three days after creation (see init). Later calls change only its year, month and day,
   * so its time of day stays the time of creation.
   */
  private val selectedDate = Calendar.getInstance()
  /**
   * The default window is 9 to 23. setSelectedDate replaces both hours together, and only when the
   * end hour is greater than the start hour.
   */
  private var startHour: Int = 9
  private var endHour: Int = 23

  private val giftToSend: GetMyGiftsResponse

  init {
    selectedDate.add(Calendar.DATE, 3)

    GetLuckyApp.application?.daggerAppComponent?.inject(this)
    // A missing key and a value of another type both end in the exception.
    giftToSend = arguments?.getSerializable("giftParam") as? GetMyGiftsResponse
      ?: throw Exception("SendSocialGiftPresenter requires giftToSend")
  }

  override fun attachView(view: SendSocialGiftView?) {
    super.attachView(view)
    // Each attach shows the stored state, so a recreated view gets the chosen date and window
    // back.
    viewState.setDate(selectedDate, startHour, endHour)
  }

  fun onBackPressed() {
    router.exit()
  }

  fun setSelectedDate(
    year: Int, month: Int, day: Int,
    startHour: String, endHour: String
  ) {
    Timber.tag("ARRR")
      .i("SendSocialGiftViewPresenter.setSelectedDate $year $month $day $startHour $endHour")

    val newDate = Calendar.getInstance()
    newDate.time = selectedDate.time
    newDate.set(Calendar.YEAR, year)
    newDate.set(Calendar.MONTH, month)
    newDate.set(Calendar.DATE, day)

    // Earliest accepted date: one day from today, minus a 10 minute margin
    val now = Calendar.getInstance()
    // Copying selectedDate's time of day makes the check below depend on the day alone.
    // Milliseconds are not copied, and the 10 minute margin absorbs that leftover. Example: with a
    // stored time of 14:30 the threshold is tomorrow at 14:20, so tomorrow passes and today fails.
    now.set(Calendar.HOUR_OF_DAY, selectedDate.get(Calendar.HOUR_OF_DAY))
    now.set(Calendar.MINUTE, selectedDate.get(Calendar.MINUTE))
    now.set(Calendar.SECOND, selectedDate.get(Calendar.SECOND))
    now.add(Calendar.DATE, 1)
    now.add(Calendar.MINUTE, -10)

    Timber.tag("ARRR").i("SendSocialGiftViewPresenter.setSelectedDate newDate: ${newDate.time}")
    Timber.tag("ARRR").i("SendSocialGiftViewPresenter.now: ${now.time} ")

    // A rejected date leaves selectedDate unchanged, and the view is still refreshed below, so it
    // shows the old date again.
    if (newDate.timeInMillis >= now.timeInMillis) {
      selectedDate.set(Calendar.YEAR, year)
      selectedDate.set(Calendar.MONTH, month)
      selectedDate.set(Calendar.DATE, day)
    }

    // toInt throws on non-numeric text. Equal or reversed hours, such as 18 and 10, keep the
    // previous window.
    if (endHour.toInt() > startHour.toInt()) {
      this.startHour = startHour.toInt()
      this.endHour = endHour.toInt()
    }

    viewState.setDate(selectedDate, this.startHour, this.endHour)
  }

  fun proceedSocialGiftSending(
    receiverName: String,
    city: String,
    street: String,
    house: String,
    building: String,
    apartment: String,
    comment: String,
    phone: String,
    senderName: String
  ) {
    val deliveryInfo = SocialGiftDeliveryRequest()
    deliveryInfo.receiverName = receiverName
    deliveryInfo.city = city
    deliveryInfo.street = street
    deliveryInfo.houseNumber = house
    deliveryInfo.buildingNumber = building
    deliveryInfo.apartmentNumber = apartment
    deliveryInfo.message = comment
    deliveryInfo.phone = phone
    deliveryInfo.senderName = senderName

    val args = Bundle()
    args.putSerializable("gift_info", giftToSend)
    args.putSerializable("delivery_info", deliveryInfo)
    args.putSerializable("selected_date", selectedDate)
    args.putSerializable("start_hour", startHour)
    args.putSerializable("end_hour", endHour)

    router.navigateTo(Screens.SendSocialGiftSummaryScreen(args))
  }
}
