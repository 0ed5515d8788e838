/*
 * Holds a gift realization result read from JSON. Every field is nullable, and showPopup starts at
 * false, which remains when the key is absent.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class GiftRealizeResponse : Serializable {
  @Json(name = "imageID")
  var imageID: Long? = null

  @Json(name = "giftBalance")
  var giftBalance: Long? = null

  @Json(name = "userName")
  var userName: String? = null

  @Json(name = "giftName")
  var giftName: String? = null

  @Json(name = "giftExpirationDate")
  var giftExpirationDate: String? = null

  @Json(name = "showPopup")
  var showPopup: Boolean? = false
}
