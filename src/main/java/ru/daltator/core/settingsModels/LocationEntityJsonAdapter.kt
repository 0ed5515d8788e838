/*
 * Reads and writes LocationEntity as a JSON object with two required numbers, latitude and
 * longitude. Reading collects each into a nullable local and throws at once on an explicit null.
 * It throws for a missing key only after the object is closed, then calls the constructor. Writing
 * emits both names in a fixed order through one Double adapter.
 */
package ru.daltator.core.settingsModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationEntityJsonAdapter(
  moshi: Moshi): JsonAdapter<LocationEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * Capacity 36 is the result length: 21 for "GeneratedJsonAdapter(", 14 for "LocationEntity" and
   * 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LocationEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): LocationEntity {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here with unexpectedNull, while an absent key fails later with
        // missingProperty. So "latitude": null and an object without latitude give different
        // errors.
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }        
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared. For example, {"latitude": 1.0} gets
    // past this point for latitude but throws for longitude.
    return LocationEntity(
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocationEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
