/*
 * Converts Coordinate objects to and from JSON objects with lat and lng keys. One nullable Double
 * adapter is shared by both keys. fromJson records which keys appeared and sets only those on a
 * new Coordinate. Unknown keys are skipped. toJson always writes both keys, lat first.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinate>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "lat", "lng"
    )
    /**
     * A single boxed Double adapter serves both lat and lng, because the two have the same type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "lat")

    override fun toString(): String {
        // A capacity of 32 equals the length of "GeneratedJsonAdapter(Coordinate)": 20 + 1 + 10 +
        // 1.
        val sb = java.lang.StringBuilder(32)
        sb.append("GeneratedJsonAdapter").append('(').append("Coordinate").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Coordinate {
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        // The flags keep an explicit null apart from a missing key. {"lat": null} assigns null,
        // while {} leaves lat as the Coordinate default.
        var lat_isSet = false
        var lng_isSet = false
        while (reader.hasNext()) {
            // Index 0 is lat and index 1 is lng, following the order of names in options.
            when (reader.selectName(options)) {
                0 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    lat_isSet = true
                }
                1 -> {
                    lng = nullableDoubleAdapter.fromJson(reader)
                    lng_isSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are assigned after parsing, onto an instance built with the no-arg
        // constructor.
        val result = Coordinate()
        if (lat_isSet) {
            result.lat = lat
        }
        if (lng_isSet) {
            result.lng = lng
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Coordinate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value.lng)
        writer.endObject()
    }
}
