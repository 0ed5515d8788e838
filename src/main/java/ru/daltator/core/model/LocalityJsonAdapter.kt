/*
 * Converts Locality objects to and from JSON objects keyed "localityID", "localityRadius" and
 * "localityValue" using Moshi. fromJson walks the object once and routes each known key, by its
 * options index, to a nullable Int, Long or String adapter. It skips any other key together with
 * its value, then builds a new Locality and copies in only the keys it saw. toJson writes all
 * three keys in the same order as the options table.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LocalityJsonAdapter(moshi: Moshi) : JsonAdapter<Locality>() {

    /**
     * This order sets the index that selectName returns, so the 0, 1 and 2 branches in fromJson
     * depend on it; reordering here without changing the branches would send values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "localityID", "localityRadius", "localityValue"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "localityID")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "localityRadius")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "localityValue")

    override fun toString(): String = "GeneratedJsonAdapter(Locality)"

    override fun fromJson(reader: JsonReader): Locality {
        var localityID: Int? = null
        var localityRadius: Long? = null
        var localityValue: String? = null

        // Each flag records that its key was present, even with a null value, so a missing key
        // leaves the default set by Locality's constructor, which is null for all three.
        var localityID_set = false
        var localityRadius_set = false
        var localityValue_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localityID = nullableIntAdapter.fromJson(reader)
                    localityID_set = true
                }
                1 -> {
                    localityRadius = nullableLongAdapter.fromJson(reader)
                    localityRadius_set = true
                }
                2 -> {
                    localityValue = nullableStringAdapter.fromJson(reader)
                    localityValue_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"localityRadius":500,"x":1} gives a radius of 500, skips x, and leaves the ID
        // and value null.
        val result = Locality()
        result.localityID = if (localityID_set) localityID else result.localityID
        result.localityRadius =
            if (localityRadius_set) localityRadius else result.localityRadius
        result.localityValue = if (localityValue_set) localityValue else result.localityValue
        return result
    }

    override fun toJson(writer: JsonWriter, value: Locality?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("localityID")
        nullableIntAdapter.toJson(writer, value.localityID)
        writer.name("localityRadius")
        nullableLongAdapter.toJson(writer, value.localityRadius)
        writer.name("localityValue")
        nullableStringAdapter.toJson(writer, value.localityValue)
        writer.endObject()
    }
}
