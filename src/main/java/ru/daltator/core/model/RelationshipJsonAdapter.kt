/*
 * Reads and writes Relationship as a JSON object with the keys "relationshipID" and
 * "relationshipName" through Moshi's Int and String adapters. fromJson skips unknown keys, notes
 * which known keys appeared and copies only those onto a new Relationship, so missing keys keep
 * the defaults. toJson writes both keys in order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelationshipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Relationship>() {
  /**
   * Index 0 from selectName means relationshipID and 1 means relationshipName, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("relationshipID",
      "relationshipName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "relationshipID")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "relationshipName")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Relationship").append(')') }

  override fun fromJson(reader: JsonReader): Relationship {
    var relationshipID: Int? = null
    var relationshipName: String? = null

    // Example: {"relationshipID": 5} sets only relationshipID_isSet, so relationshipID becomes 5
    // while relationshipName stays at its default.
    var relationshipID_isSet = false
    var relationshipName_isSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          relationshipID = nullableIntAdapter.fromJson(reader)
          relationshipID_isSet = true
        }
        1 -> {
          relationshipName = nullableStringAdapter.fromJson(reader)
          relationshipName_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Relationship().apply {
      this.relationshipID = if (relationshipID_isSet) relationshipID else this.relationshipID
      this.relationshipName = if (relationshipName_isSet) relationshipName else
          this.relationshipName
    }
  }

  override fun toJson(writer: JsonWriter, value: Relationship?) {
    // A null Relationship throws instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relationshipID")
    nullableIntAdapter.toJson(writer, value.relationshipID)
    writer.name("relationshipName")
    nullableStringAdapter.toJson(writer, value.relationshipName)
    writer.endObject()
  }
}
