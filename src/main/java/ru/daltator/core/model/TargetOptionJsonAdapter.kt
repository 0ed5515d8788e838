/*
 * Converts TargetOption to and from a JSON object with the keys id and name. fromJson flags which
 * keys it saw and assigns only those onto a new TargetOption, while toJson writes both keys.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TargetOptionJsonAdapter(moshi: Moshi) : JsonAdapter<TargetOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 34 is 21 for the prefix, 12 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TargetOption").append(')') }

  override fun fromJson(reader: JsonReader): TargetOption {
    var id: Int? = null
    var name: String? = null
    var id_set = false
    var name_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order in options. Unknown keys are skipped together with their
      // value, and a repeated key overwrites the earlier one.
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
    val result = TargetOption()
    // An absent key keeps the value set by the no-argument constructor, while JSON null sets null.
    result.id = if (id_set) id else result.id
    result.name = if (name_set) name else result.name
    return result
  }

  override fun toJson(writer: JsonWriter, value: TargetOption?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
