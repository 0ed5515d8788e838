/*
 * Converts GetLuckyNotification objects to and from JSON objects with Moshi. fromJson matches each
 * key to an options index and reads its value through one of three shared adapters, chosen by the
 * field's type. It then copies values onto a new GetLuckyNotification only for keys that appeared.
 * toJson writes the eleven keys back in the same order through the same adapters.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetLuckyNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<GetLuckyNotification>() {
  /**
   * Order here is the contract for fromJson: selectName returns 0 for notificationAnswer up to 10
   * for notificationUserName, and each when branch relies on that position, so inserting or
   * reordering a name means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notificationAnswer",
      "notificationGift", "notificationGiftImage", "notificationGiftName", "notificationGiftType",
      "notificationID", "notificationOrgName", "notificationRead", "notificationType",
      "notificationUserImage", "notificationUserName")

  /**
   * Shared by the six numeric fields (Answer, Gift, GiftImage, ID, Type, UserImage);
   * javaObjectType asks for boxed Long so a JSON null can come back as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "notificationAnswer")

  /**
   * Shared by the four String fields: GiftName, GiftType, OrgName and UserName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "notificationGiftName")

  /**
   * Used only for notificationRead.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "notificationRead")

  /**
   * Capacity 42 is the exact length of GeneratedJsonAdapter(GetLuckyNotification): 21 + 20 + 1
   * characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GetLuckyNotification").append(')') }

  override fun fromJson(reader: JsonReader): GetLuckyNotification {
    var notificationAnswer: Long? = null
    var notificationGift: Long? = null
    var notificationGiftImage: Long? = null
    var notificationGiftName: String? = null
    var notificationGiftType: String? = null
    var notificationID: Long? = null
    var notificationOrgName: String? = null
    var notificationRead: Boolean? = null
    var notificationType: Long? = null
    var notificationUserImage: Long? = null
    var notificationUserName: String? = null
    reader.beginObject()
    // A flag becomes 1 once its key is read, which separates a key sent with a null value from a
    // key that never appeared; the locals alone are null in both cases.
    var notificationAnswer_set = 0
    var notificationGift_set = 0
    var notificationGiftImage_set = 0
    var notificationGiftName_set = 0
    var notificationGiftType_set = 0
    var notificationID_set = 0
    var notificationOrgName_set = 0
    var notificationRead_set = 0
    var notificationType_set = 0
    var notificationUserImage_set = 0
    var notificationUserName_set = 0
    while (reader.hasNext()) {
      // selectName consumes a known name and returns its index; for any other name it returns -1
      // without consuming it, which is why that branch skips the name before the value. A repeated
      // key is read again and the later value wins.
      when (reader.selectName(options)) {
        0 -> {
          notificationAnswer = nullableLongAdapter.fromJson(reader)
          notificationAnswer_set = 1
        }
        1 -> {
          notificationGift = nullableLongAdapter.fromJson(reader)
          notificationGift_set = 1
        }
        2 -> {
          notificationGiftImage = nullableLongAdapter.fromJson(reader)
          notificationGiftImage_set = 1
        }
        3 -> {
          notificationGiftName = nullableStringAdapter.fromJson(reader)
          notificationGiftName_set = 1
        }
        4 -> {
          notificationGiftType = nullableStringAdapter.fromJson(reader)
          notificationGiftType_set = 1
        }
        5 -> {
          notificationID = nullableLongAdapter.fromJson(reader)
          notificationID_set = 1
        }
        6 -> {
          notificationOrgName = nullableStringAdapter.fromJson(reader)
          notificationOrgName_set = 1
        }
        7 -> {
          notificationRead = nullableBooleanAdapter.fromJson(reader)
          notificationRead_set = 1
        }
        8 -> {
          notificationType = nullableLongAdapter.fromJson(reader)
          notificationType_set = 1
        }
        9 -> {
          notificationUserImage = nullableLongAdapter.fromJson(reader)
          notificationUserImage_set = 1
        }
        10 -> {
          notificationUserName = nullableStringAdapter.fromJson(reader)
          notificationUserName_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Created with no arguments, so fields whose keys were absent keep whatever defaults
    // GetLuckyNotification sets.
    val result = GetLuckyNotification()
    // Example: for {"notificationAnswer": null} the flag is 1 and the default is replaced by null;
    // for {} the flag stays 0 and the default is assigned back to itself, unchanged.
    result.notificationAnswer = if (notificationAnswer_set == 0) result.notificationAnswer
        else notificationAnswer
    result.notificationGift = if (notificationGift_set == 0) result.notificationGift
        else notificationGift
    result.notificationGiftImage = if (notificationGiftImage_set == 0) result.notificationGiftImage
        else notificationGiftImage
    result.notificationGiftName = if (notificationGiftName_set == 0) result.notificationGiftName
        else notificationGiftName
    result.notificationGiftType = if (notificationGiftType_set == 0) result.notificationGiftType
        else notificationGiftType
    result.notificationID = if (notificationID_set == 0) result.notificationID else notificationID
    result.notificationOrgName = if (notificationOrgName_set == 0) result.notificationOrgName
        else notificationOrgName
    result.notificationRead = if (notificationRead_set == 0) result.notificationRead
        else notificationRead
    result.notificationType = if (notificationType_set == 0) result.notificationType
        else notificationType
    result.notificationUserImage = if (notificationUserImage_set == 0) result.notificationUserImage
        else notificationUserImage
    result.notificationUserName = if (notificationUserName_set == 0) result.notificationUserName
        else notificationUserName
    return result
  }

  /**
   * Rejects a null object; as the message says, nullable writes go through nullSafe(), which deals
   * with null before reaching here.
   */
  override fun toJson(writer: JsonWriter, value: GetLuckyNotification?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven names are written each time, nulls included; whether a null pair reaches the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("notificationAnswer")
    nullableLongAdapter.toJson(writer, value.notificationAnswer)
    writer.name("notificationGift")
    nullableLongAdapter.toJson(writer, value.notificationGift)
    writer.name("notificationGiftImage")
    nullableLongAdapter.toJson(writer, value.notificationGiftImage)
    writer.name("notificationGiftName")
    nullableStringAdapter.toJson(writer, value.notificationGiftName)
    writer.name("notificationGiftType")
    nullableStringAdapter.toJson(writer, value.notificationGiftType)
    writer.name("notificationID")
    nullableLongAdapter.toJson(writer, value.notificationID)
    writer.name("notificationOrgName")
    nullableStringAdapter.toJson(writer, value.notificationOrgName)
    writer.name("notificationRead")
    nullableBooleanAdapter.toJson(writer, value.notificationRead)
    writer.name("notificationType")
    nullableLongAdapter.toJson(writer, value.notificationType)
    writer.name("notificationUserImage")
    nullableLongAdapter.toJson(writer, value.notificationUserImage)
    writer.name("notificationUserName")
    nullableStringAdapter.toJson(writer, value.notificationUserName)
    writer.endObject()
  }
}
