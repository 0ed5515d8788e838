/*
 * Converts SocialGiftDeliveryRequest to and from a JSON object with eleven nullable string fields
 * using Moshi. Reading walks the object once and matches each key by its index in a fixed name
 * list. It keeps each value together with a flag saying the key was seen, then builds a
 * default-constructed request and assigns only the fields that appeared. Writing emits all eleven
 * names in that same order. Both directions pass every value through one nullable String adapter
 * taken from the Moshi instance at construction.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialGiftDeliveryRequestJsonAdapter(
  moshi: Moshi): JsonAdapter<SocialGiftDeliveryRequest>() {

  /**
   * The position of each name here is the index selectName returns, and the numbered branches in
   * fromJson depend on it. For example, "city" is 2 and "street" is 10, so inserting or reordering
   * a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apartmentNumber",
      "buildingNumber", "city", "deliveryEndTime", "deliveryStartTime", "houseNumber",
      "message", "phone", "receiverName", "senderName", "street")

  /**
   * One adapter serves all eleven fields because each is a nullable String. The "apartmentNumber"
   * argument is only the property name handed to Moshi's lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "apartmentNumber")

  /**
   * Capacity 47 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 25
   * for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SocialGiftDeliveryRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): SocialGiftDeliveryRequest {
    // Each value has a paired Set flag so an explicit JSON null can be told apart from an absent
    // key. Both leave the local null, but only "city": null goes on to assign null over the
    // constructor default.
    var apartmentNumber: String? = null
    var apartmentNumberSet = false
    var buildingNumber: String? = null
    var buildingNumberSet = false
    var city: String? = null
    var citySet = false
    var deliveryEndTime: String? = null
    var deliveryEndTimeSet = false
    var deliveryStartTime: String? = null
    var deliveryStartTimeSet = false
    var houseNumber: String? = null
    var houseNumberSet = false
    var message: String? = null
    var messageSet = false
    var phone: String? = null
    var phoneSet = false
    var receiverName: String? = null
    var receiverNameSet = false
    var senderName: String? = null
    var senderNameSet = false
    var street: String? = null
    var streetSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the index of a known name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
            // If a key repeats, the later value overwrites the earlier one, so the last occurrence
            // wins.
            apartmentNumber = nullableStringAdapter.fromJson(reader)
            apartmentNumberSet = true
        }
        1 -> {
            buildingNumber = nullableStringAdapter.fromJson(reader)
            buildingNumberSet = true
        }
        2 -> {
            city = nullableStringAdapter.fromJson(reader)
            citySet = true
        }
        3 -> {
            deliveryEndTime = nullableStringAdapter.fromJson(reader)
            deliveryEndTimeSet = true
        }
        4 -> {
            deliveryStartTime = nullableStringAdapter.fromJson(reader)
            deliveryStartTimeSet = true
        }
        5 -> {
            houseNumber = nullableStringAdapter.fromJson(reader)
            houseNumberSet = true
        }
        6 -> {
            message = nullableStringAdapter.fromJson(reader)
            messageSet = true
        }
        7 -> {
            phone = nullableStringAdapter.fromJson(reader)
            phoneSet = true
        }
        8 -> {
            receiverName = nullableStringAdapter.fromJson(reader)
            receiverNameSet = true
        }
        9 -> {
            senderName = nullableStringAdapter.fromJson(reader)
            senderNameSet = true
        }
        10 -> {
            street = nullableStringAdapter.fromJson(reader)
            streetSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue discards the whole value of the unknown key, including any nested arrays
            // or objects.
            reader.skipValue()
        }        
      }
    }
    reader.endObject()
    // The no-arg constructor supplies the starting values, so any key missing from the JSON keeps
    // whatever default that constructor sets.
    val result = SocialGiftDeliveryRequest()
    if (apartmentNumberSet) {
      result.apartmentNumber = apartmentNumber
    }
    if (buildingNumberSet) {
      result.buildingNumber = buildingNumber
    }
    if (citySet) {
      result.city = city
    }
    if (deliveryEndTimeSet) {
      result.deliveryEndTime = deliveryEndTime
    }
    if (deliveryStartTimeSet) {
      result.deliveryStartTime = deliveryStartTime
    }
    if (houseNumberSet) {
      result.houseNumber = houseNumber
    }
    if (messageSet) {
      result.message = message
    }
    if (phoneSet) {
      result.phone = phone
    }
    if (receiverNameSet) {
      result.receiverName = receiverName
    }
    if (senderNameSet) {
      result.senderName = senderName
    }
    if (streetSet) {
      result.street = street
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: SocialGiftDeliveryRequest?) {
    // A null top-level value is rejected here; nullSafe() intercepts null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven names are written even when a value is null. Whether those nulls appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("apartmentNumber")
    nullableStringAdapter.toJson(writer, value_.apartmentNumber)
    writer.name("buildingNumber")
    nullableStringAdapter.toJson(writer, value_.buildingNumber)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("deliveryEndTime")
    nullableStringAdapter.toJson(writer, value_.deliveryEndTime)
    writer.name("deliveryStartTime")
    nullableStringAdapter.toJson(writer, value_.deliveryStartTime)
    writer.name("houseNumber")
    nullableStringAdapter.toJson(writer, value_.houseNumber)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("receiverName")
    nullableStringAdapter.toJson(writer, value_.receiverName)
    writer.name("senderName")
    nullableStringAdapter.toJson(writer, value_.senderName)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.endObject()
  }
}
