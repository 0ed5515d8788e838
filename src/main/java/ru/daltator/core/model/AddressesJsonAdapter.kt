/*
 * Reads and writes Addresses as a JSON object that holds a single addresses array. The list is
 * handled by a Moshi adapter for List<Address>, which uses the generated Address adapter for each
 * element. Unknown keys are skipped. An absent addresses key leaves the value that a new
 * Addresses() starts with.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class AddressesJsonAdapter(moshi: Moshi) : JsonAdapter<Addresses>() {
    private val options: JsonReader.Options = JsonReader.Options.of("addresses")

    /**
     * Building the parameterized List<Address> type makes Moshi supply a collection adapter; a
     * JSON null yields a null list.
     */
    private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(),
                    "addresses")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("Addresses").append(')') }

    override fun fromJson(reader: JsonReader): Addresses {
        var addresses: List<Address>? = null

        var addressesSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the addresses key appears more than once, the last occurrence wins.
                    addresses = nullableListOfAddressAdapter.fromJson(reader)
                    addressesSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Addresses()
        // Only a key that was actually present overrides the constructor's value, and an explicit
        // null counts as present.
        result.addresses = if (addressesSet) addresses else result.addresses
        return result
    }

    override fun toJson(writer: JsonWriter, value: Addresses?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addresses")
        nullableListOfAddressAdapter.toJson(writer, value.addresses)
        writer.endObject()
    }
}
