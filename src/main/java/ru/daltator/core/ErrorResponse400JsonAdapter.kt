/*
 * Reads and writes ErrorResponse400 as a JSON object with the keys status, message and value,
 * where the JSON key status is stored in the code property. fromJson collects each known key into
 * a local and a flag. It then copies only the keys that appeared onto a freshly constructed
 * instance, so absent keys keep the object's defaults while an explicit null overwrites them.
 * toJson writes the three keys in a fixed order.
 */
package ru.daltator.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.daltator.core.schemas.ErrorField

class ErrorResponse400JsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse400>() {
  /**
   * selectName returns the index in this list, so 0 is status, 1 is message and 2 is value;
   * reordering it changes which branch below handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableListOfErrorFieldAdapter: JsonAdapter<List<ErrorField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ErrorField::class.java),
      emptySet(), "value")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ErrorResponse400").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorResponse400 {
    var code: String? = null
    var message: String? = null
    var value: List<ErrorField>? = null
    // The flags tell an absent key from one present with null: for {"message":null} only
    // message_set becomes true, so code and value keep their defaults.
    var code_set: Boolean = false
    var message_set: Boolean = false
    var value_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          code_set = true
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        2 -> {
          value = nullableListOfErrorFieldAdapter.fromJson(reader)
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
    val result = ErrorResponse400()
    result.code = if (code_set) code else result.code
    result.message = if (message_set) message else result.message
    result.value = if (value_set) value else result.value
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ErrorResponse400?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("value")
    nullableListOfErrorFieldAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
