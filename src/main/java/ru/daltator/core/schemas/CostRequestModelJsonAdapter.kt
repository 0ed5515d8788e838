/*
 * Maps a JSON object with keys addresses, gift and locations onto a CostRequestModel and back.
 * Each key goes to a Moshi adapter obtained once from the supplied Moshi instance, so list
 * elements, Gift and Location are handled by whatever adapters that instance has registered.
 * fromJson records which keys were seen, and unseen keys keep the model's initial null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location

class CostRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CostRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("addresses", "gift", "locations")

  /**
   * Types.newParameterizedType makes Moshi resolve List<Long> with boxed Long elements rather than
   * a raw List; the last argument names the property in Moshi's error messages.
   */
  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "addresses")

  private val nullableGiftAdapter: JsonAdapter<Gift?> = moshi.adapter(Gift::class.java,
      emptySet(), "gift")

  private val nullableListOfLocationAdapter: JsonAdapter<List<Location>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Location::class.java), emptySet(),
      "locations")

  override fun toString(): String = "GeneratedJsonAdapter(CostRequestModel)"

  override fun fromJson(reader: JsonReader): CostRequestModel {
    var addressesValue: List<Long>? = null
    var addressesSet = false
    var giftValue: Gift? = null
    var giftSet = false
    var locationsValue: List<Location>? = null
    var locationsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If the same key appears twice, the later value overwrites the earlier one, because each
      // branch simply reassigns.
      when (reader.selectName(options)) {
        0 -> {
          addressesValue = nullableListOfLongAdapter.fromJson(reader)
          addressesSet = true
        }
        1 -> {
          giftValue = nullableGiftAdapter.fromJson(reader)
          giftSet = true
        }
        2 -> {
          locationsValue = nullableListOfLocationAdapter.fromJson(reader)
          locationsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CostRequestModel()
    // Example: input {"gift":null} sets giftSet, so gift becomes null from JSON, while addresses
    // and locations were unseen and keep the constructor's null.
    result.addresses = if (addressesSet) {
                  addressesValue
                } else {
                  result.addresses
                }
    result.gift = if (giftSet) {
                  giftValue
                } else {
                  result.gift
                }
    result.locations = if (locationsSet) {
                  locationsValue
                } else {
                  result.locations
                }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CostRequestModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addresses")
    nullableListOfLongAdapter.toJson(writer, value.addresses)
    writer.name("gift")
    nullableGiftAdapter.toJson(writer, value.gift)
    writer.name("locations")
    nullableListOfLocationAdapter.toJson(writer, value.locations)
    writer.endObject()
  }
}
