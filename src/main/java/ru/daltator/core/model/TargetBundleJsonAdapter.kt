/*
 * Reads and writes a TargetBundle as a JSON object with the single key "targetCriteria", handing
 * the nested value to a TargetCriteria adapter taken from the Moshi instance. fromJson keeps a
 * flag so that an absent key leaves whatever TargetBundle's constructor set, while an explicit
 * JSON null is assigned. toJson always names the key and passes the value, null included, to the
 * nested adapter.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetBundleJsonAdapter(moshi: Moshi) : JsonAdapter<TargetBundle>() {
    /**
     * Index 0 from selectName means "targetCriteria"; the when branch in fromJson depends on this
     * position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("targetCriteria")

    private val nullableTargetCriteriaAdapter: JsonAdapter<TargetCriteria?> =
        moshi.adapter(TargetCriteria::class.java, emptySet(), "targetCriteria")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TargetBundle").append(')')
    }

    override fun fromJson(reader: JsonReader): TargetBundle {
        var targetCriteria: TargetCriteria? = null
        // Separates a missing key from an explicit null value.
        var targetCriteriaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    targetCriteria = nullableTargetCriteriaAdapter.fromJson(reader)
                    targetCriteriaSet = true
                }
                -1 -> {
                    // Unknown keys and their values are skipped, not rejected, so extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TargetBundle().apply {
            this.targetCriteria = if (targetCriteriaSet) targetCriteria else this.targetCriteria
        }
    }

    override fun toJson(writer: JsonWriter, value: TargetBundle?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("targetCriteria")
        nullableTargetCriteriaAdapter.toJson(writer, value.targetCriteria)
        writer.endObject()
    }
}
