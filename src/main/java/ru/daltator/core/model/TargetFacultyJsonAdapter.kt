/*
 * Converts TargetFaculty to and from a JSON object with the keys faculty, id and university.
 * fromJson reads each known key into a local and flags it as seen. It then creates the object with
 * its no-argument constructor and assigns only the flagged properties, while toJson writes all
 * three keys back in the same order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TargetFacultyJsonAdapter(moshi: Moshi) : JsonAdapter<TargetFaculty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("faculty", "id", "university")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "faculty")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * 35 is 21 for the prefix, 13 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TargetFaculty").append(')') }

  override fun fromJson(reader: JsonReader): TargetFaculty {
    var faculty: String? = null
    var id: Int? = null
    var university: String? = null
    // The flags separate an absent key, which leaves the property's initial value, from a key
    // given as JSON null, which assigns null.
    var faculty_set = false
    var id_set = false
    var university_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 to 2 follow the order in options; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          faculty = nullableStringAdapter.fromJson(reader)
          faculty_set = true
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        2 -> {
          university = nullableStringAdapter.fromJson(reader)
          university_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = TargetFaculty()
    // Reading result.faculty back keeps whatever the constructor set when the key was missing.
    result.faculty = if (faculty_set) faculty else result.faculty
    result.id = if (id_set) id else result.id
    result.university = if (university_set) university else result.university
    return result
  }

  override fun toJson(writer: JsonWriter, value: TargetFaculty?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("faculty")
    nullableStringAdapter.toJson(writer, value.faculty)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("university")
    nullableStringAdapter.toJson(writer, value.university)
    writer.endObject()
  }
}
