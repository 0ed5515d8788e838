/*
 * Adapts the generic LuckyResponse<T> to a JSON object with keys status, message and value. Status
 * fills the code property, and value is parsed with whatever adapter Moshi gives for the concrete
 * T. It must be built with exactly one type argument, the one standing for T. As in the other
 * response adapters, only keys present in the input override the defaults of a new LuckyResponse,
 * and unknown keys are skipped.
 */
package ru.daltator.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class LuckyResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<LuckyResponse<T>>() {
  /**
   * Fails at construction when the type argument count is wrong, before types[0] is read below.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
      "but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * For a LuckyResponse<List<String>>, types[0] is List<String>, so value is read as a list of
   * strings.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0],
      emptySet(), "value")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LuckyResponse").append(')') }

  public override fun fromJson(reader: JsonReader): LuckyResponse<T> {
    var code: String? = null
    var message: String? = null
    var value: T? = null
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
          value = nullableTNullableAnyAdapter.fromJson(reader)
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
    val result = LuckyResponse<T>()
    result.code = if (code_set) code else result.code
    result.message = if (message_set) message else result.message
    result.value = if (value_set) value else result.value
    return result
  }

  /**
   * Passing null throws rather than writing a JSON null; a nullSafe wrapper is needed for that.
   */
  public override fun toJson(writer: JsonWriter, value: LuckyResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("value")
    nullableTNullableAnyAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
