/*
 * Reads and writes GiftRealizeResponse as a six-key JSON object, using shared child adapters for
 * Long, String and Boolean values. fromJson matches names against an alphabetical option table and
 * records each value with a presence flag. It then copies only the flagged values onto a new
 * instance, so absent keys keep the class defaults. toJson writes the keys in the same
 * alphabetical order.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for GiftRealizeResponse.
 */
class GiftRealizeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GiftRealizeResponse>() {
  /**
   * The names are listed alphabetically, not in declaration order, and selectName returns these
   * positions. For example, imageID is 3 and showPopup is 4, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftBalance", "giftExpirationDate", "giftName", "imageID", "showPopup",
      "userName")
  /**
   * One adapter serves both Long fields, giftBalance and imageID. javaObjectType requests the
   * boxed Long so that JSON null can be read.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "giftBalance")
  /**
   * This adapter is shared by giftExpirationDate, giftName and userName. The expiration date is
   * kept as raw text and is not parsed.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "giftExpirationDate")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "showPopup")

  override fun toString(): String {
    // 41 = 21 for the prefix, 19 for the class name and 1 for the closing parenthesis.
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("GiftRealizeResponse").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): GiftRealizeResponse? {
    var giftBalance: Long? = null
    var imageId: Long? = null
    var giftName: String? = null
    var giftExpirationDate: String? = null
    // This starts as null rather than false. The false default survives only through the class
    // initializer when the key is missing.
    var showPopup: Boolean? = null
    var userName: String? = null

    var giftBalanceSet = 0
    var giftNameSet = 0
    var giftExpirationDateSet = 0
    var imageIdSet = 0
    var showPopupSet = 0
    var userNameSet = 0

    with(reader) {
      beginObject()

      while (hasNext()) {
        // Unknown keys give -1 and are skipped together with their whole value, nested or not.
        when (this.selectName(options)) {
          -1 -> {
            this.skipName()
            this.skipValue()
          }
          0 -> {
            giftBalance = nullableLongAdapter.fromJson(this)
            giftBalanceSet = 1
          }
          1 -> {
            giftExpirationDate = nullableStringAdapter.fromJson(this)
            giftExpirationDateSet = 1
          }
          2 -> {
            giftName = nullableStringAdapter.fromJson(this)
            giftNameSet = 1
          }
          3 -> {
            imageId = nullableLongAdapter.fromJson(this)
            imageIdSet = 1
          }
          4 -> {
            showPopup = nullableBooleanAdapter.fromJson(this)
            showPopupSet = 1
          }
          5 -> {
            userName = nullableStringAdapter.fromJson(this)
            userNameSet = 1
          }
        }
      }

      this.endObject()
    }

    return GiftRealizeResponse().apply {
      this.giftBalance = if (giftBalanceSet == 0) this.giftBalance else giftBalance
      this.giftExpirationDate = if (giftExpirationDateSet == 0) this.giftExpirationDate else giftExpirationDate
      this.giftName = if (giftNameSet == 0) this.giftName else giftName
      this.imageID = if (imageIdSet == 0) this.imageID else imageId
      // Example: {"showPopup":null} yields null, while an object with no showPopup key yields
      // false.
      this.showPopup = if (showPopupSet == 0) this.showPopup else showPopup
      this.userName = if (userNameSet == 0) this.userName else userName
    }
  }

  override fun toJson(writer: JsonWriter, value: GiftRealizeResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    with(writer) {
      name("giftBalance")
      nullableLongAdapter.toJson(this, value.giftBalance)
      name("giftExpirationDate")
      nullableStringAdapter.toJson(this, value.giftExpirationDate)
      name("giftName")
      nullableStringAdapter.toJson(this, value.giftName)
      name("imageID")
      nullableLongAdapter.toJson(this, value.imageID)
      name("showPopup")
      nullableBooleanAdapter.toJson(this, value.showPopup)
      name("userName")
      nullableStringAdapter.toJson(this, value.userName)
    }
    writer.endObject()
  }
}
