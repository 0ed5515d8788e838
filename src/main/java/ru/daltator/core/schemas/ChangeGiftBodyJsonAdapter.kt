/*
 * Reads and writes ChangeGiftBody as a JSON object with an addresses array of numbers and a
 * locations array, which Moshi's Location adapter handles. Both list adapters are resolved from
 * Moshi when this adapter is built and are reused on every call. fromJson gathers values into
 * locals with presence flags before it creates the body. toJson emits both keys in the same order
 * as the options list.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.daltator.core.model.Location

class ChangeGiftBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeGiftBody>() {
    /**
     * Index 0 is addresses and 1 is locations; reordering this list without changing the when
     * branches would route each value to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addresses", "locations")

    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "addresses")
    private val nullableListOfLocationAdapter: JsonAdapter<List<Location>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Location::class.java),
            emptySet(), "locations")

    /**
     * 36 = 21 characters of prefix + 14 of ChangeGiftBody + 1 closing parenthesis.
     */
    override fun toString(): String = StringBuilder(36).apply {
        append("GeneratedJsonAdapter(").append("ChangeGiftBody").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): ChangeGiftBody {
        var addresses: List<Long>? = null
        var locations: List<Location>? = null
        var deferred_addresses = false
        var deferred_locations = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears twice, the later array replaces the earlier one; a JSON
                    // null yields a null list and still sets the flag.
                    addresses = nullableListOfLongAdapter.fromJson(reader)
                    deferred_addresses = true
                }
                1 -> {
                    locations = nullableListOfLocationAdapter.fromJson(reader)
                    deferred_locations = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChangeGiftBody().apply {
            // Both constructor defaults are null, so an absent key and an explicit null end the
            // same way here: the field is null.
            this.addresses = if (deferred_addresses) addresses else this.addresses
            this.locations = if (deferred_locations) locations else this.locations
        }
    }

    override fun toJson(writer: JsonWriter, value: ChangeGiftBody?) {
        // A null body is refused; callers that must write null wrap this adapter with nullSafe, as
        // the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("addresses")
            nullableListOfLongAdapter.toJson(writer, value.addresses)
            name("locations")
            nullableListOfLocationAdapter.toJson(writer, value.locations)
            endObject()
        }
    }
}
