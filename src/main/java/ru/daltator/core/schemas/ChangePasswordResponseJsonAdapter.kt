/*
 * Converts between a JSON object with keys userID and userKey and a ChangePasswordResponse,
 * reading and writing each value through a nested Moshi adapter. fromJson records for each key
 * whether it appeared, so an absent key keeps whatever the new object already holds; toJson throws
 * on a null value instead of writing one.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangePasswordResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePasswordResponse>() {
  /**
   * Key order sets the indices matched in fromJson: 0 is userID, 1 is userKey.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userID", "userKey")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "userID")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userKey")

  override fun toString(): String = "GeneratedJsonAdapter(ChangePasswordResponse)"

  override fun fromJson(reader: JsonReader): ChangePasswordResponse {
    var userIDValue: Long? = null
    var userIDSet = false
    var userKeyValue: String? = null
    var userKeySet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userIDValue = nullableLongAdapter.fromJson(reader)
          userIDSet = true
        }
        1 -> {
          userKeyValue = nullableStringAdapter.fromJson(reader)
          userKeySet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so extra fields
          // are ignored rather than causing a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ChangePasswordResponse()
    // A key that appeared with JSON null still sets null here; only a missing key falls back to
    // the constructed object's value.
    result.userID = if (userIDSet) {
                  userIDValue
                } else {
                  result.userID
                }
    result.userKey = if (userKeySet) {
                  userKeyValue
                } else {
                  result.userKey
                }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ChangePasswordResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userID")
    nullableLongAdapter.toJson(writer, value.userID)
    writer.name("userKey")
    nullableStringAdapter.toJson(writer, value.userKey)
    writer.endObject()
  }
}
