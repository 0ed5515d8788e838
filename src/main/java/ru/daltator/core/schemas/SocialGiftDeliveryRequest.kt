package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Every field is an optional String with no presence or format checks here, so the delivery window
 * times, phone and address parts are serialized exactly as set, and unset fields stay null.
 */
@JsonClass(generateAdapter = true)
class SocialGiftDeliveryRequest : Serializable {
  /**
   * Имя обладателя подарка.
   */
  @Json(name = "receiverName")
  var receiverName: String? = null

  /**
   * Город.
   */
  @Json(name = "city")
  var city: String? = null

  /**
   * Улица.
   */
  @Json(name = "street")
  var street: String? = null

  /**
   * Номер дома.
   */
  @Json(name = "houseNumber")
  var houseNumber: String? = null

  /**
   * Номер корпуса (<i>if exist</i>)
   */
  @Json(name = "buildingNumber")
  var buildingNumber: String? = null

  /**
   * Номер квартиры
   */
  @Json(name = "apartmentNumber")
  var apartmentNumber: String? = null

  /**
   * Открытка.
   */
  @Json(name = "message")
  var message: String? = null

  /**
   * Телефона обладателя, <i>if exist.</i>
   */
  @Json(name = "phone")
  var phone: String? = null

  /**
   * Имя юзера, оформившего заказ.
   */
  @Json(name = "senderName")
  var senderName: String? = null

  /**
   * Удобное для доставки время с
   */
  @Json(name = "deliveryStartTime")
  var deliveryStartTime: String? = null

  /**
   * Удобное для доставки время до
   */
  @Json(name = "deliveryEndTime")
  var deliveryEndTime: String? = null
}
