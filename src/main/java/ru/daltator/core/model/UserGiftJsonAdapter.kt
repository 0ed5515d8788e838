/*
 * Reads and writes UserGift as a JSON object with Moshi, using one boxed adapter per value type
 * (Long, String, Boolean, Int), each fetched once from the Moshi instance in the constructor.
 * fromJson walks the object key by key and maps each known key through the options table to a
 * branch that fills a local and marks it seen; it skips any other key. Only after endObject does
 * it create the UserGift and copy the seen values in. toJson emits all eighteen keys in the
 * options order. The adapter hardcodes the JSON names, so edits to the annotations in UserGift are
 * not picked up here.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserGiftJsonAdapter(moshi: Moshi) : JsonAdapter<UserGift>() {
  /**
   * Position in this list is the number selectName returns: giftReceiverUserID is 0, userGiftID is
   * 5, giftSenderUserName is 17. Inserting a key shifts every later index, so the when branches
   * must be renumbered with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftReceiverUserID",
      "giftReceiverUserName", "userGiftCanToSend", "userGiftExpirationDate", "userGiftExpired",
      "userGiftID", "userGiftImageID", "userGiftIsSentToFriend", "userGiftIsUsed", "userGiftKey",
      "userGiftName", "userGiftOrgName", "userGiftOrgPhone", "userGiftSendDate", "userGiftText",
      "userGiftUsedDate", "giftSenderUserID", "giftSenderUserName")

  /**
   * One adapter per type is shared by every property of that type; this Long adapter reads
   * userFriendId, userGiftImageID and userSenderId, and the name passed is that of the first such
   * property.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userFriendId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userFriendName")

  /**
   * Boxed Boolean, so a JSON null reads as null; otherwise the reader accepts only true or false
   * and fails on other tokens such as the string "true".
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "userGiftCanToSend")

  /**
   * A userGiftID outside the Int range, or with a fractional part such as 1.5, makes the read fail
   * rather than being truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userGiftID")

  /**
   * Capacity 30 is the exact length of GeneratedJsonAdapter(UserGift): 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserGift").append(')') }

  /**
   * Requires the reader to be positioned at a JSON object; any other token, or a value of the
   * wrong type for a known key, makes the reader throw and no UserGift is returned.
   */
  override fun fromJson(reader: JsonReader): UserGift {
    var userFriendId: Long? = null
    var userFriendName: String? = null
    var userGiftCanToSend: Boolean? = null
    var userGiftExpirationDate: String? = null
    var userGiftExpired: Boolean? = null
    var userGiftID: Int? = null
    var userGiftImageID: Long? = null
    var userGiftIsSentToFriend: Boolean? = null
    var userGiftIsUsed: Boolean? = null
    var userGiftKey: String? = null
    var userGiftName: String? = null
    var userGiftOrgName: String? = null
    var userGiftOrgPhone: String? = null
    var userGiftSendDate: String? = null
    var userGiftText: String? = null
    var userGiftUsedDate: String? = null
    var userSenderId: Long? = null
    var userSenderName: String? = null
    // Each flag records that its key was present even when the value was null; the copy step below
    // uses them so absent keys never overwrite the property's initial value.
    var userFriendId_set = false
    var userFriendName_set = false
    var userGiftCanToSend_set = false
    var userGiftExpirationDate_set = false
    var userGiftExpired_set = false
    var userGiftID_set = false
    var userGiftImageID_set = false
    var userGiftIsSentToFriend_set = false
    var userGiftIsUsed_set = false
    var userGiftKey_set = false
    var userGiftName_set = false
    var userGiftOrgName_set = false
    var userGiftOrgPhone_set = false
    var userGiftSendDate_set = false
    var userGiftText_set = false
    var userGiftUsedDate_set = false
    var userSenderId_set = false
    var userSenderName_set = false
    // Example: for {"userGiftID":7,"userGiftKey":null,"extra":[1,2]} the loop takes branch 5 and
    // stores 7, takes branch 9 and stores null with its flag set, then skips extra along with its
    // whole array.
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value replaces the earlier one in
      // the local.
      when (reader.selectName(options)) {
        // Index 0 is giftReceiverUserID, stored under the property name userFriendId.
        0 -> {
          userFriendId = nullableLongAdapter.fromJson(reader)
          userFriendId_set = true
        }
        1 -> {
          userFriendName = nullableStringAdapter.fromJson(reader)
          userFriendName_set = true
        }
        2 -> {
          userGiftCanToSend = nullableBooleanAdapter.fromJson(reader)
          userGiftCanToSend_set = true
        }
        3 -> {
          userGiftExpirationDate = nullableStringAdapter.fromJson(reader)
          userGiftExpirationDate_set = true
        }
        4 -> {
          userGiftExpired = nullableBooleanAdapter.fromJson(reader)
          userGiftExpired_set = true
        }
        5 -> {
          userGiftID = nullableIntAdapter.fromJson(reader)
          userGiftID_set = true
        }
        6 -> {
          userGiftImageID = nullableLongAdapter.fromJson(reader)
          userGiftImageID_set = true
        }
        7 -> {
          userGiftIsSentToFriend = nullableBooleanAdapter.fromJson(reader)
          userGiftIsSentToFriend_set = true
        }
        8 -> {
          userGiftIsUsed = nullableBooleanAdapter.fromJson(reader)
          userGiftIsUsed_set = true
        }
        9 -> {
          userGiftKey = nullableStringAdapter.fromJson(reader)
          userGiftKey_set = true
        }
        10 -> {
          userGiftName = nullableStringAdapter.fromJson(reader)
          userGiftName_set = true
        }
        11 -> {
          userGiftOrgName = nullableStringAdapter.fromJson(reader)
          userGiftOrgName_set = true
        }
        12 -> {
          userGiftOrgPhone = nullableStringAdapter.fromJson(reader)
          userGiftOrgPhone_set = true
        }
        13 -> {
          userGiftSendDate = nullableStringAdapter.fromJson(reader)
          userGiftSendDate_set = true
        }
        14 -> {
          userGiftText = nullableStringAdapter.fromJson(reader)
          userGiftText_set = true
        }
        15 -> {
          userGiftUsedDate = nullableStringAdapter.fromJson(reader)
          userGiftUsedDate_set = true
        }
        // Index 16 is giftSenderUserID, stored as userSenderId.
        16 -> {
          userSenderId = nullableLongAdapter.fromJson(reader)
          userSenderId_set = true
        }
        17 -> {
          userSenderName = nullableStringAdapter.fromJson(reader)
          userSenderName_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Because selectName leaves an unmatched key unread, skipName must come first; skipValue
          // then consumes the value whole, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits just after this object, which matters when the
    // gift is an element of an array or a field of a larger object.
    reader.endObject()
    // The object is built only after the whole JSON object has been read, so a failure part way
    // leaves no half-filled UserGift behind.
    val result = UserGift()
    // Continuing the example: userGiftID becomes 7, userGiftKey is set to null explicitly, and the
    // sixteen unflagged properties keep their initial null.
    if (userFriendId_set) {
      result.userFriendId = userFriendId
    }
    if (userFriendName_set) {
      result.userFriendName = userFriendName
    }
    if (userGiftCanToSend_set) {
      result.userGiftCanToSend = userGiftCanToSend
    }
    if (userGiftExpirationDate_set) {
      result.userGiftExpirationDate = userGiftExpirationDate
    }
    if (userGiftExpired_set) {
      result.userGiftExpired = userGiftExpired
    }
    if (userGiftID_set) {
      result.userGiftID = userGiftID
    }
    if (userGiftImageID_set) {
      result.userGiftImageID = userGiftImageID
    }
    if (userGiftIsSentToFriend_set) {
      result.userGiftIsSentToFriend = userGiftIsSentToFriend
    }
    if (userGiftIsUsed_set) {
      result.userGiftIsUsed = userGiftIsUsed
    }
    if (userGiftKey_set) {
      result.userGiftKey = userGiftKey
    }
    if (userGiftName_set) {
      result.userGiftName = userGiftName
    }
    if (userGiftOrgName_set) {
      result.userGiftOrgName = userGiftOrgName
    }
    if (userGiftOrgPhone_set) {
      result.userGiftOrgPhone = userGiftOrgPhone
    }
    if (userGiftSendDate_set) {
      result.userGiftSendDate = userGiftSendDate
    }
    if (userGiftText_set) {
      result.userGiftText = userGiftText
    }
    if (userGiftUsedDate_set) {
      result.userGiftUsedDate = userGiftUsedDate
    }
    if (userSenderId_set) {
      result.userSenderId = userSenderId
    }
    if (userSenderName_set) {
      result.userSenderName = userSenderName
    }
    return result
  }

  /**
   * Writes keys in the same order as options, using the JSON names rather than the property names.
   */
  override fun toJson(writer: JsonWriter, value: UserGift?) {
    // The nullable parameter type comes from the JsonAdapter signature; this method rejects null
    // outright instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // userFriendId goes back out under giftReceiverUserID, so a value that is read and then
    // written keeps its original key.
    writer.name("giftReceiverUserID")
    // A null property reaches the writer as a null value; the writer's serializeNulls setting
    // decides whether the key is kept or dropped.
    nullableLongAdapter.toJson(writer, value.userFriendId)
    writer.name("giftReceiverUserName")
    nullableStringAdapter.toJson(writer, value.userFriendName)
    writer.name("userGiftCanToSend")
    nullableBooleanAdapter.toJson(writer, value.userGiftCanToSend)
    writer.name("userGiftExpirationDate")
    nullableStringAdapter.toJson(writer, value.userGiftExpirationDate)
    writer.name("userGiftExpired")
    nullableBooleanAdapter.toJson(writer, value.userGiftExpired)
    writer.name("userGiftID")
    nullableIntAdapter.toJson(writer, value.userGiftID)
    writer.name("userGiftImageID")
    nullableLongAdapter.toJson(writer, value.userGiftImageID)
    writer.name("userGiftIsSentToFriend")
    nullableBooleanAdapter.toJson(writer, value.userGiftIsSentToFriend)
    writer.name("userGiftIsUsed")
    nullableBooleanAdapter.toJson(writer, value.userGiftIsUsed)
    writer.name("userGiftKey")
    nullableStringAdapter.toJson(writer, value.userGiftKey)
    writer.name("userGiftName")
    nullableStringAdapter.toJson(writer, value.userGiftName)
    writer.name("userGiftOrgName")
    nullableStringAdapter.toJson(writer, value.userGiftOrgName)
    writer.name("userGiftOrgPhone")
    nullableStringAdapter.toJson(writer, value.userGiftOrgPhone)
    writer.name("userGiftSendDate")
    nullableStringAdapter.toJson(writer, value.userGiftSendDate)
    writer.name("userGiftText")
    nullableStringAdapter.toJson(writer, value.userGiftText)
    writer.name("userGiftUsedDate")
    nullableStringAdapter.toJson(writer, value.userGiftUsedDate)
    // userSenderId is written as giftSenderUserID, mirroring index 16 in fromJson.
    writer.name("giftSenderUserID")
    nullableLongAdapter.toJson(writer, value.userSenderId)
    writer.name("giftSenderUserName")
    nullableStringAdapter.toJson(writer, value.userSenderName)
    writer.endObject()
  }
}
