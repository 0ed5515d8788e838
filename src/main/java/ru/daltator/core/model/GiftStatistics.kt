/*
 * Holds eleven nullable gift statistics, each bound by @Json to a key of the same name.
 * @JsonClass(generateAdapter = true) asks Moshi to generate an adapter for this class.
 * Serializable allows Java serialization of instances. Every property starts as null, so a key
 * missing from the JSON leaves its property null.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class GiftStatistics : Serializable {
  @Json(name = "giftName")
  var giftName: String? = null

  @Json(name = "giftConversion")
  var giftConversion: Double? = null

  @Json(name = "giftType")
  var giftType: Long? = null

  @Json(name = "giftDate")
  var giftDate: String? = null

  @Json(name = "giftMoney")
  var giftMoney: Double? = null

  @Json(name = "giftReleased")
  var giftReleased: Int? = null

  @Json(name = "giftCollected")
  var giftCollected: Int? = null

  @Json(name = "giftDistributed")
  var giftDistributed: Int? = null

  @Json(name = "giftCost")
  var giftCost: Int? = null

  @Json(name = "giftVisitorCost")
  var giftVisitorCost: Double? = null

  @Json(name = "commission")
  var commission: Int? = null
}
