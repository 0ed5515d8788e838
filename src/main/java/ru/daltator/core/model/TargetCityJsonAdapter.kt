/*
 * Converts a TargetCity to and from a JSON object with the keys "cityID", "cityName" and
 * "localityCountryID". A single nullable Int adapter handles both ID fields, and a nullable String
 * adapter handles the name. fromJson accepts the fields in any order and records, per field,
 * whether its key appeared. Only those fields are then applied to a freshly built TargetCity.
 * toJson writes the three keys in a fixed order and throws on a null value.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetCityJsonAdapter(moshi: Moshi) : JsonAdapter<TargetCity>() {
    /**
     * The option indices 0, 1 and 2 map to cityID, cityName and localityCountryID in this order.
     * The when branches in fromJson rely on that order, so reordering these names without changing
     * the branches would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cityID", "cityName", "localityCountryID")

    /**
     * Despite the "cityID" label, this same instance also decodes and encodes localityCountryID.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cityID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cityName")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TargetCity").append(')')
    }

    override fun fromJson(reader: JsonReader): TargetCity {
        var cityID: Int? = null
        var cityName: String? = null
        var localityCountryID: Int? = null
        // The flags separate an absent key from an explicit null. For example, {"cityName":null}
        // assigns null, while {} keeps the constructor's value.
        var cityIDSet = false
        var cityNameSet = false
        var localityCountryIDSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cityID = nullableIntAdapter.fromJson(reader)
                    cityIDSet = true
                }
                1 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    cityNameSet = true
                }
                2 -> {
                    localityCountryID = nullableIntAdapter.fromJson(reader)
                    localityCountryIDSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TargetCity().apply {
            this.cityID = if (cityIDSet) cityID else this.cityID
            this.cityName = if (cityNameSet) cityName else this.cityName
            this.localityCountryID = if (localityCountryIDSet) localityCountryID else this.localityCountryID
        }
    }

    override fun toJson(writer: JsonWriter, value: TargetCity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cityID")
        nullableIntAdapter.toJson(writer, value.cityID)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("localityCountryID")
        nullableIntAdapter.toJson(writer, value.localityCountryID)
        writer.endObject()
    }
}
