/*
 * Converts Country objects to and from JSON objects with countryID and countryName keys. Each
 * value goes through a nullable Int or String adapter looked up from Moshi at construction.
 * fromJson sets only the keys it found on a new Country and skips unknown ones. toJson writes both
 * keys every time.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryJsonAdapter(moshi: Moshi) : JsonAdapter<Country>() {

    /**
     * Index 0 is countryID and index 1 is countryName; the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "countryID", "countryName"
    )
    /**
     * javaObjectType gives the boxed Integer adapter, so null ids can pass through.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "countryID")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "countryName")

    override fun toString(): String {
        // 29 is the exact length of "GeneratedJsonAdapter(Country)": 20 + 1 + 7 + 1.
        val sb = java.lang.StringBuilder(29)
        sb.append("GeneratedJsonAdapter").append('(').append("Country").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Country {
        var countryID: Int? = null
        var countryName: String? = null
        reader.beginObject()
        // The flags keep an absent key from overwriting the property, while an explicit null still
        // assigns null. A repeated key takes its last value.
        var countryID_isSet = false
        var countryName_isSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    countryID = nullableIntAdapter.fromJson(reader)
                    countryID_isSet = true
                }
                1 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                    countryName_isSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader moves past the closing brace before the
        // next read.
        reader.endObject()
        val result = Country()
        if (countryID_isSet) {
            result.countryID = countryID
        }
        if (countryName_isSet) {
            result.countryName = countryName
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Country?) {
        // A null Country throws here, so wrap the adapter with nullSafe() to allow one.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryID")
        nullableIntAdapter.toJson(writer, value.countryID)
        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value.countryName)
        writer.endObject()
    }
}
