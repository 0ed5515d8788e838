/*
 * Reads and writes ErrorField as a JSON object with the keys errors, field and value, using a
 * Boolean adapter for errors and one shared String adapter for the other two. fromJson consumes
 * the whole object and skips unrecognised keys. Only then does it copy into a fresh ErrorField the
 * values whose keys were seen. toJson always writes all three keys in the same order and rejects a
 * null ErrorField.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorFieldJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "field", "value")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "field")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ErrorField").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorField {
        var errors: Boolean? = null
        var field: String? = null
        var value: String? = null
        reader.beginObject()
        var errors_set = false
        var field_set = false
        var value_set = false
        while (reader.hasNext()) {
            // selectName yields the key's position in options, so branches 0, 1 and 2 must stay
            // aligned with "errors", "field" and "value"; -1 covers any other key.
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableBooleanAdapter.fromJson(reader)
                    errors_set = true
                }
                1 -> {
                    field = nullableStringAdapter.fromJson(reader)
                    field_set = true
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    value_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ErrorField()
        // A key present with null clears the property, and an absent key keeps what ErrorField()
        // started with: {"field": "x"} yields field "x" and leaves errors and value untouched.
        result.errors = if (errors_set) errors else result.errors
        result.field = if (field_set) field else result.field
        result.value = if (value_set) value else result.value
        return result
    }

    override fun toJson(writer: JsonWriter, value: ErrorField?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableBooleanAdapter.toJson(writer, value.errors)
        writer.name("field")
        nullableStringAdapter.toJson(writer, value.field)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
