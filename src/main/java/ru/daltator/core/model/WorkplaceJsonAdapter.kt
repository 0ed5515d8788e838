/*
 * Converts Workplace to and from a JSON object holding "workplaceID" and "workplaceName",
 * delegating the integer and the string to nullable adapters from Moshi. Reading loops over the
 * keys once and records which appeared. Afterwards it writes only those onto a fresh Workplace.
 * Writing always emits both keys in that order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WorkplaceJsonAdapter(moshi: Moshi) : JsonAdapter<Workplace>() {
    /**
     * selectName returns 0 for "workplaceID" and 1 for "workplaceName", matching the branches
     * below; -1 marks any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("workplaceID", "workplaceName")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::
        class.javaObjectType, emptySet(), "workplaceID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "workplaceName")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Workplace").append(')') }

    override fun fromJson(reader: JsonReader): Workplace? {
        var workplaceID: Int? = null
        // The Set flags separate a JSON null from an absent key: {"workplaceID":null} clears the
        // ID, while {} keeps the default from Workplace().
        var workplaceIDSet = false
        var workplaceName: String? = null
        var workplaceNameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    workplaceID = nullableIntAdapter.fromJson(reader)
                    workplaceIDSet = true
                }
                1 -> {
                    workplaceName = nullableStringAdapter.fromJson(reader)
                    workplaceNameSet = true
                }
                -1 -> {
                    // The unknown name must be skipped before its value; otherwise the reader
                    // would be out of step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Workplace().apply {
            this.workplaceID = if (workplaceIDSet) workplaceID else this.workplaceID
            this.workplaceName = if (workplaceNameSet) workplaceName else this.workplaceName
        }
    }

    override fun toJson(writer: JsonWriter, value: Workplace?) {
        // Throws on a null Workplace; wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workplaceID")
        nullableIntAdapter.toJson(writer, value.workplaceID)
        writer.name("workplaceName")
        nullableStringAdapter.toJson(writer, value.workplaceName)
        writer.endObject()
    }
}
