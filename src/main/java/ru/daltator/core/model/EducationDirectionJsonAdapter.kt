/*
 * Converts an EducationDirection to and from a JSON object with keys "directionID" and
 * "directionName", using Moshi's nullable Int and String adapters. Reading records which keys
 * appeared, creates the object with its no-argument constructor and overwrites only the properties
 * whose keys were present. Unknown keys are skipped together with their values. Writing always
 * emits both keys, even when a property is null.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EducationDirectionJsonAdapter(moshi: Moshi) : JsonAdapter<EducationDirection>() {

    /**
     * Positions 0 and 1 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("directionID", "directionName")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "directionID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "directionName")

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("EducationDirection").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): EducationDirection {
        var directionID: Int? = null
        var directionName: String? = null

        // These flags separate an explicit JSON null from an absent key, since both leave the
        // value variable null.
        var hasDirectionID = false
        var hasDirectionName = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    directionID = nullableIntAdapter.fromJson(reader)
                    hasDirectionID = true
                }
                1 -> {
                    directionName = nullableStringAdapter.fromJson(reader)
                    hasDirectionName = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = EducationDirection()
        // An absent key keeps the property's initializer value, so for {"directionID": 5}
        // directionName stays as the constructor left it.
        result.directionID = if (hasDirectionID) directionID else result.directionID
        result.directionName = if (hasDirectionName) directionName else result.directionName
        return result
    }

    override fun toJson(writer: JsonWriter, value: EducationDirection?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("directionID")
        nullableIntAdapter.toJson(writer, value.directionID)

        writer.name("directionName")
        nullableStringAdapter.toJson(writer, value.directionName)

        writer.endObject()
    }
}
