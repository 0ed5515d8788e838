/*
 * Reads and writes MapFilter as a JSON object with the keys categoryID and categoryName, each
 * handled by a nullable adapter. The object is built with the no-argument constructor. Each
 * property is assigned afterwards, and only when its key appeared in the input.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MapFilterJsonAdapter(moshi: Moshi) : JsonAdapter<MapFilter>() {

    private val options = JsonReader.Options.of("categoryID", "categoryName")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryID")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "categoryName")

    override fun toString(): String = "GeneratedJsonAdapter(MapFilter)"

    override fun fromJson(reader: JsonReader): MapFilter {
        var categoryID: Int? = null
        var categoryName: String? = null

        // These flags separate an absent key from a key explicitly set to null.
        var categoryIDSet = false
        var categoryNameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryID = nullableIntAdapter.fromJson(reader)
                    categoryIDSet = true
                }
                1 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }
                -1 -> {
                    // Unrecognized keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = MapFilter()
        // An absent key keeps the property's initializer value. For example, {"categoryName":"A"}
        // leaves categoryID at its initial null and sets categoryName to A.
        result.categoryID = if (categoryIDSet) categoryID else result.categoryID
        result.categoryName = if (categoryNameSet) categoryName else result.categoryName
        return result
    }

    override fun toJson(writer: JsonWriter, value: MapFilter?) {
        // Throws rather than writing null. Wrap the adapter with nullSafe to handle nullable
        // values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categoryID")
        nullableIntAdapter.toJson(writer, value.categoryID)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.endObject()
    }
}
