/*
 * Reads and writes Address as a JSON object with the keys addressID, addressLocality and
 * addressValue, passing each value to a nullable Long or String adapter taken from the supplied
 * Moshi. fromJson matches each name against the precomputed options by index and records which
 * keys appeared. It then copies only those keys onto a fresh Address, so absent keys keep the
 * defaults of the Address class. toJson writes the three names in a fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
    /**
     * The index order here (0 id, 1 locality, 2 value) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addressID", "addressLocality",
            "addressValue")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "addressID")

    /**
     * One adapter serves both addressLocality and addressValue.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "addressLocality")

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Address").append(')') }

    override fun fromJson(reader: JsonReader): Address {
        var addressID: Long? = null
        var addressLocality: String? = null
        var addressValue: String? = null

        // These flags tell an explicit JSON null apart from an absent key.
        var addressIDSet = false
        var addressLocalitySet = false
        var addressValueSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here sets addressID to null and still marks it as set.
                    addressID = nullableLongAdapter.fromJson(reader)
                    addressIDSet = true
                }
                1 -> {
                    addressLocality = nullableStringAdapter.fromJson(reader)
                    addressLocalitySet = true
                }
                2 -> {
                    addressValue = nullableStringAdapter.fromJson(reader)
                    addressValueSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Address()
        // Absent keys keep the value the Address constructor gave; for example,
        // {"addressValue":"x"} leaves the id and locality as they were constructed.
        result.addressID = if (addressIDSet) addressID else result.addressID
        result.addressLocality = if (addressLocalitySet) addressLocality else result.addressLocality
        result.addressValue = if (addressValueSet) addressValue else result.addressValue
        return result
    }

    override fun toJson(writer: JsonWriter, value: Address?) {
        if (value == null) {
            // Null is refused here; wrapping the adapter in nullSafe() handles a null Address
            // before this point is reached.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addressID")
        nullableLongAdapter.toJson(writer, value.addressID)

        writer.name("addressLocality")
        nullableStringAdapter.toJson(writer, value.addressLocality)

        writer.name("addressValue")
        nullableStringAdapter.toJson(writer, value.addressValue)

        writer.endObject()
    }
}
