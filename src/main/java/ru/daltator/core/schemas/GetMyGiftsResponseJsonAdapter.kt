/*
 * Converts between JSON objects and GetMyGiftsResponse by mapping 22 JSON keys onto the response's
 * mutable properties. fromJson matches each key to its position in options and decodes the value
 * with one of five shared nullable adapters. It also sets a matching flag once the key is seen,
 * and only after the whole object is read does it build the response and copy over the seen
 * values. toJson writes the same 22 keys in the same order, so its output reads back through
 * fromJson. Four keys land on properties with other names: the receiver keys fill userFriendId and
 * userFriendName, and the sender keys fill userSenderId and userSenderName.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import ru.daltator.core.model.Address

/**
 * All child adapters are resolved once from the Moshi instance in the constructor, and the class
 * keeps no per-call state in fields, so one instance serves repeated fromJson and toJson calls.
 */
class GetMyGiftsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetMyGiftsResponse>() {
  /**
   * A name's position in this list is the index selectName returns, so each index must match its
   * branch in fromJson; reordering or inserting a name without renumbering the branches sends
   * values to the wrong variables. For example, giftReceiverUserID is index 3 and is read into the
   * variable later copied to userFriendId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addresses", "giftID", "giftType",
      "giftReceiverUserID", "giftReceiverUserName", "userGiftCanToSend", "userGiftExpirationDate",
      "userGiftExpired", "userGiftID", "userGiftImageID", "userGiftIsSentToFriend",
      "userGiftIsUsed", "userGiftKey", "userGiftName", "userGiftOrgName", "userGiftOrgPhone",
      "userGiftSendDate", "userGiftText", "userGiftUsedDate",
      "userGiftWaitingAcceptedConfirmation", "giftSenderUserID", "giftSenderUserName")

  /**
   * Decodes addresses as a List of Address through whatever adapter the Moshi instance provides
   * for Address; the trailing name is what Moshi reports if that lookup fails.
   */
  private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(),
      "addresses")

  /**
   * Shared by the four Long fields giftID, giftReceiverUserID, userGiftImageID and
   * giftSenderUserID; the boxed type lets a JSON null become a Kotlin null instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "giftID")

  /**
   * Shared by eleven string fields, including all four dates, which stay unparsed strings exactly
   * as received.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "giftType")

  /**
   * Shared by the five Boolean fields; a JSON null yields null rather than false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "userGiftCanToSend")

  /**
   * Used only for userGiftID, the one numeric field read as Int: a number outside Int range or
   * with a fractional part makes Moshi throw a JsonDataException, whereas the Long fields accept
   * larger values.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "userGiftID")

  /**
   * Capacity 40 is only an initial size hint; the text is always
   * GeneratedJsonAdapter(GetMyGiftsResponse).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetMyGiftsResponse").append(')') }

  /**
   * The reader must be at the start of an object; beginObject throws on anything else, including a
   * JSON null, unless the adapter is wrapped with nullSafe.
   */
  override fun fromJson(reader: JsonReader): GetMyGiftsResponse {

    reader.beginObject()
    // Each value variable is paired with a Set flag below, because null alone cannot tell an
    // absent key from an explicit JSON null.
    var addresses: List<Address>? = null
    var giftID: Long? = null
    var giftType: String? = null
    var giftReceiverUserID: Long? = null
    var giftReceiverUserName: String? = null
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
    var userGiftWaitingAcceptedConfirmation: Boolean? = null
    var giftSenderUserID: Long? = null
    var giftSenderUserName: String? = null
    // A flag becomes true as soon as its key is read, even when the value is null; a repeated key
    // overwrites the earlier value, so the last occurrence wins.
    var addressesSet: Boolean = false
    var giftIDSet: Boolean = false
    var giftTypeSet: Boolean = false
    var giftReceiverUserIDSet: Boolean = false
    var giftReceiverUserNameSet: Boolean = false
    var userGiftCanToSendSet: Boolean = false
    var userGiftExpirationDateSet: Boolean = false
    var userGiftExpiredSet: Boolean = false
    var userGiftIDSet: Boolean = false
    var userGiftImageIDSet: Boolean = false
    var userGiftIsSentToFriendSet: Boolean = false
    var userGiftIsUsedSet: Boolean = false
    var userGiftKeySet: Boolean = false
    var userGiftNameSet: Boolean = false
    var userGiftOrgNameSet: Boolean = false
    var userGiftOrgPhoneSet: Boolean = false
    var userGiftSendDateSet: Boolean = false
    var userGiftTextSet: Boolean = false
    var userGiftUsedDateSet: Boolean = false
    var userGiftWaitingAcceptedConfirmationSet: Boolean = false
    var giftSenderUserIDSet: Boolean = false
    var giftSenderUserNameSet: Boolean = false
    // Keys may arrive in any order, and the loop stops when the next token is the object's closing
    // brace.
    while (reader.hasNext()) {
      // selectName consumes a matched name and returns its index in options, or returns -1 without
      // consuming it when the name is not listed.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here gives a null list, not an empty one.
          addresses = nullableListOfAddressAdapter.fromJson(reader)
          addressesSet = true
        }
        1 -> {
          giftID = nullableLongAdapter.fromJson(reader)
          giftIDSet = true
        }
        2 -> {
          giftType = nullableStringAdapter.fromJson(reader)
          giftTypeSet = true
        }
        3 -> {
          // Read under the receiver key but stored in userFriendId when the result is built.
          giftReceiverUserID = nullableLongAdapter.fromJson(reader)
          giftReceiverUserIDSet = true
        }
        4 -> {
          giftReceiverUserName = nullableStringAdapter.fromJson(reader)
          giftReceiverUserNameSet = true
        }
        5 -> {
          userGiftCanToSend = nullableBooleanAdapter.fromJson(reader)
          userGiftCanToSendSet = true
        }
        6 -> {
          userGiftExpirationDate = nullableStringAdapter.fromJson(reader)
          userGiftExpirationDateSet = true
        }
        7 -> {
          userGiftExpired = nullableBooleanAdapter.fromJson(reader)
          userGiftExpiredSet = true
        }
        8 -> {
          userGiftID = nullableIntAdapter.fromJson(reader)
          userGiftIDSet = true
        }
        9 -> {
          userGiftImageID = nullableLongAdapter.fromJson(reader)
          userGiftImageIDSet = true
        }
        10 -> {
          userGiftIsSentToFriend = nullableBooleanAdapter.fromJson(reader)
          userGiftIsSentToFriendSet = true
        }
        11 -> {
          userGiftIsUsed = nullableBooleanAdapter.fromJson(reader)
          userGiftIsUsedSet = true
        }
        12 -> {
          userGiftKey = nullableStringAdapter.fromJson(reader)
          userGiftKeySet = true
        }
        13 -> {
          userGiftName = nullableStringAdapter.fromJson(reader)
          userGiftNameSet = true
        }
        14 -> {
          userGiftOrgName = nullableStringAdapter.fromJson(reader)
          userGiftOrgNameSet = true
        }
        15 -> {
          userGiftOrgPhone = nullableStringAdapter.fromJson(reader)
          userGiftOrgPhoneSet = true
        }
        16 -> {
          userGiftSendDate = nullableStringAdapter.fromJson(reader)
          userGiftSendDateSet = true
        }
        17 -> {
          userGiftText = nullableStringAdapter.fromJson(reader)
          userGiftTextSet = true
        }
        18 -> {
          userGiftUsedDate = nullableStringAdapter.fromJson(reader)
          userGiftUsedDateSet = true
        }
        19 -> {
          userGiftWaitingAcceptedConfirmation = nullableBooleanAdapter.fromJson(reader)
          userGiftWaitingAcceptedConfirmationSet = true
        }
        20 -> {
          giftSenderUserID = nullableLongAdapter.fromJson(reader)
          giftSenderUserIDSet = true
        }
        21 -> {
          giftSenderUserName = nullableStringAdapter.fromJson(reader)
          giftSenderUserNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested array or object, so the next
          // hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader positioned after this object, which a caller
    // such as an enclosing list adapter relies on.
    reader.endObject()
    // The response is built after parsing because its properties are assigned rather than passed
    // to a constructor; any property whose key never appeared keeps whatever GetMyGiftsResponse()
    // gave it.
    val result = GetMyGiftsResponse()
    // With {"giftID": null} the flag is true, so giftID becomes null; with the key absent,
    // result.giftID keeps its constructed value.
    result.addresses = if (addressesSet) addresses else result.addresses
    result.giftID = if (giftIDSet) giftID else result.giftID
    result.giftType = if (giftTypeSet) giftType else result.giftType
    // The receiver keys set userFriendId and userFriendName, so code reading the response must use
    // those property names.
    result.userFriendId = if (giftReceiverUserIDSet) giftReceiverUserID else result.userFriendId
    result.userFriendName = if (giftReceiverUserNameSet) giftReceiverUserName else
        result.userFriendName
    result.userGiftCanToSend = if (userGiftCanToSendSet) userGiftCanToSend else
        result.userGiftCanToSend
    result.userGiftExpirationDate = if (userGiftExpirationDateSet) userGiftExpirationDate else
        result.userGiftExpirationDate
    result.userGiftExpired = if (userGiftExpiredSet) userGiftExpired else result.userGiftExpired
    result.userGiftID = if (userGiftIDSet) userGiftID else result.userGiftID
    result.userGiftImageID = if (userGiftImageIDSet) userGiftImageID else result.userGiftImageID
    result.userGiftIsSentToFriend = if (userGiftIsSentToFriendSet) userGiftIsSentToFriend else
        result.userGiftIsSentToFriend
    result.userGiftIsUsed = if (userGiftIsUsedSet) userGiftIsUsed else result.userGiftIsUsed
    result.userGiftKey = if (userGiftKeySet) userGiftKey else result.userGiftKey
    result.userGiftName = if (userGiftNameSet) userGiftName else result.userGiftName
    result.userGiftOrgName = if (userGiftOrgNameSet) userGiftOrgName else result.userGiftOrgName
    result.userGiftOrgPhone = if (userGiftOrgPhoneSet) userGiftOrgPhone else result.userGiftOrgPhone
    result.userGiftSendDate = if (userGiftSendDateSet) userGiftSendDate else result.userGiftSendDate
    result.userGiftText = if (userGiftTextSet) userGiftText else result.userGiftText
    result.userGiftUsedDate = if (userGiftUsedDateSet) userGiftUsedDate else result.userGiftUsedDate
    result.userGiftWaitingAcceptedConfirmation = if (userGiftWaitingAcceptedConfirmationSet)
        userGiftWaitingAcceptedConfirmation else result.userGiftWaitingAcceptedConfirmation
    // The sender keys set userSenderId and userSenderName, mirroring the receiver mapping above.
    result.userSenderId = if (giftSenderUserIDSet) giftSenderUserID else result.userSenderId
    result.userSenderName = if (giftSenderUserNameSet) giftSenderUserName else
        result.userSenderName
    return result
  }

  /**
   * A null response is rejected with a NullPointerException instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: GetMyGiftsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in options order; for a null property the nullable adapter writes a
    // JSON null, which JsonWriter drops together with its name unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("addresses")
    nullableListOfAddressAdapter.toJson(writer, value.addresses)
    writer.name("giftID")
    nullableLongAdapter.toJson(writer, value.giftID)
    writer.name("giftType")
    nullableStringAdapter.toJson(writer, value.giftType)
    writer.name("giftReceiverUserID")
    // Writes userFriendId under giftReceiverUserID, the inverse of the mapping in fromJson, so a
    // round trip preserves the value.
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
    writer.name("userGiftWaitingAcceptedConfirmation")
    nullableBooleanAdapter.toJson(writer, value.userGiftWaitingAcceptedConfirmation)
    writer.name("giftSenderUserID")
    // userSenderId goes out under giftSenderUserID, keeping the round trip with fromJson intact.
    nullableLongAdapter.toJson(writer, value.userSenderId)
    writer.name("giftSenderUserName")
    nullableStringAdapter.toJson(writer, value.userSenderName)
    writer.endObject()
  }
}
