/*
 * Converts GetPreferencesByIdsRequest to and from a JSON object whose only recognized key is
 * preference_ids, holding a list of boxed Ints. Any other key is skipped, and a repeated key keeps
 * its last value.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetPreferencesByIdsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPreferencesByIdsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preference_ids")

  /**
   * The list elements use boxed Int, so an element outside Int range or with a fraction makes
   * decoding throw.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "preference_ids")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetPreferencesByIdsRequest").append(')') }

  override fun fromJson(reader: JsonReader): GetPreferencesByIdsRequest {

    reader.beginObject()
    var preference_ids: List<Int>? = null
    var preference_idsSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          preference_ids = nullableListOfIntAdapter.fromJson(reader)
          preference_idsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value of an unknown key keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = GetPreferencesByIdsRequest()
    // The constructor leaves the list null, so an absent key and an explicit null produce the same
    // result.
    result.preference_ids = if (preference_idsSet) preference_ids else result.preference_ids
    return result
  }

  override fun toJson(writer: JsonWriter, value: GetPreferencesByIdsRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preference_ids")
    // A null list is written as JSON null, which the writer omits along with its name unless
    // serializeNulls is enabled.
    nullableListOfIntAdapter.toJson(writer, value.preference_ids)
    writer.endObject()
  }
}
