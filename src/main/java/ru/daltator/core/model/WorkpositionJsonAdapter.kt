/*
 * Converts a Workposition to and from a JSON object with the keys workPositionID and
 * workPositionName, using nullable Int and String adapters fetched from the Moshi instance once,
 * at construction. Reading walks the object key by key and keeps each value in a local with a
 * presence flag. Only after the whole object is read does it build the Workposition from its
 * no-argument constructor. Writing emits both keys in a fixed order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WorkpositionJsonAdapter(moshi: Moshi) : JsonAdapter<Workposition>() {
    /**
     * selectName returns a key's position in this list, so 0 means workPositionID and 1 means
     * workPositionName; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("workPositionID",
            "workPositionName")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "workPositionID")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "workPositionName")

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 of Workposition
     * and 1 for the closing parenthesis, so the builder never has to grow.
     */
    override fun toString(): String = StringBuilder(34).apply {
            append("GeneratedJsonAdapter(").append("Workposition").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): Workposition {
        var workPositionID: Int? = null
        var workPositionName: String? = null
        // A flag turns true whenever its key is present, even with a JSON null, so a missing key
        // keeps the constructor default while an explicit null overwrites it.
        var deferred_workPositionID = false
        var deferred_workPositionName = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    workPositionID = nullableIntAdapter.fromJson(reader)
                    deferred_workPositionID = true
                }
                1 -> {
                    workPositionName = nullableStringAdapter.fromJson(reader)
                    deferred_workPositionName = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Workposition().apply {
            this.workPositionID = if (deferred_workPositionID) workPositionID else
                    this.workPositionID
            this.workPositionName = if (deferred_workPositionName) workPositionName else
                    this.workPositionName
        }
    }

    override fun toJson(writer: JsonWriter, value: Workposition?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            // Both keys are written even when their values are null; whether those null pairs
            // reach the output depends on the writer's serializeNulls setting.
            name("workPositionID")
            nullableIntAdapter.toJson(writer, value.workPositionID)
            name("workPositionName")
            nullableStringAdapter.toJson(writer, value.workPositionName)
            endObject()
        }
    }
}
