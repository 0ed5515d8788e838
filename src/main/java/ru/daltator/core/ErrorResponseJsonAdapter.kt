/*
 * Converts ErrorResponse to and from a JSON object whose keys message, status and value each hold
 * a nullable string and map to properties of the same name. Reading keeps a value and a set flag
 * per key, then applies only the keys that appeared to a new ErrorResponse, leaving its defaults
 * for missing ones. Unknown keys are skipped. Writing emits the three keys in the same order.
 */
package ru.daltator.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "status", "value")

  /**
   * One string adapter serves all three keys, since each is a nullable string.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorResponse {
    var message: String? = null
    var status: String? = null
    var value: String? = null
    var message_set: Boolean = false
    var status_set: Boolean = false
    var value_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          message_set = true
        }
        1 -> {
          status = nullableStringAdapter.fromJson(reader)
          status_set = true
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
    // For {"status":"400"} only status is replaced here; message and value stay as ErrorResponse()
    // sets them.
    val result = ErrorResponse()
    result.message = if (message_set) message else result.message
    result.status = if (status_set) status else result.status
    result.value = if (value_set) value else result.value
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
