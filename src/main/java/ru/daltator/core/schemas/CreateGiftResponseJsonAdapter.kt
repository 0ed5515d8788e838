/*
 * Reads and writes CreateGiftResponse as a JSON object, sending giftId through a nullable Long
 * adapter and the locations list through a MutableList<Long> adapter. The JSON key locations and
 * the property locationsId differ, so that pairing exists only in options and in toJson. Keys
 * missing from the input leave the property at its initial null.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreateGiftResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateGiftResponse>() {
  /**
   * Index 1 matches the JSON key locations, which fills locationsId; there is no key named
   * locationsId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftId", "locations")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "giftId")

  /**
   * Boxed Long is needed because a generic list element cannot be a primitive; "locationsId" only
   * labels this property in Moshi's error messages.
   */
  private val nullableMutableListOfLongAdapter: JsonAdapter<MutableList<Long>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Long::class.javaObjectType),
      emptySet(), "locationsId")

  override fun toString(): String = "GeneratedJsonAdapter(CreateGiftResponse)"

  override fun fromJson(reader: JsonReader): CreateGiftResponse {
    var giftIdValue: Long? = null
    var giftIdSet = false
    var locationsIdValue: MutableList<Long>? = null
    var locationsIdSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          giftIdValue = nullableLongAdapter.fromJson(reader)
          giftIdSet = true
        }
        1 -> {
          locationsIdValue = nullableMutableListOfLongAdapter.fromJson(reader)
          locationsIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CreateGiftResponse()
    result.giftId = if (giftIdSet) {
                  giftIdValue
                } else {
                  result.giftId
                }
    result.locationsId = if (locationsIdSet) {
                  locationsIdValue
                } else {
                  result.locationsId
                }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CreateGiftResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("giftId")
    nullableLongAdapter.toJson(writer, value.giftId)
    // Writes under locations to mirror fromJson, so a round trip keeps locationsId.
    writer.name("locations")
    nullableMutableListOfLongAdapter.toJson(writer, value.locationsId)
    writer.endObject()
  }
}
