/*
 * Converts LinkedOrg objects to and from JSON objects with the keys "id" and "name" using Moshi.
 * Reading matches each key against a prebuilt options table and hands each value to a nullable Int
 * or String adapter. It then copies only the keys that appeared onto a freshly constructed
 * LinkedOrg. Writing emits both keys in a fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LinkedOrgJsonAdapter(moshi: Moshi) : JsonAdapter<LinkedOrg>() {

    /**
     * Indexes here must match the when branches in fromJson: "id" is 0 and "name" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(LinkedOrg)"

    override fun fromJson(reader: JsonReader): LinkedOrg {
        var id: Int? = null
        var name: String? = null

        // These flags tell an absent key apart from an explicit null: an absent key keeps the
        // value LinkedOrg was constructed with, while null overwrites it.
        var id_set = false
        var name_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    id_set = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = LinkedOrg()
        result.id = if (id_set) id else result.id
        result.name = if (name_set) name else result.name
        return result
    }

    override fun toJson(writer: JsonWriter, value: LinkedOrg?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
