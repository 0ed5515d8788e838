/*
 * Converts an EducationInstitution to and from a JSON object with keys "universityID" and
 * "universityName", using Moshi's nullable Int and String adapters. Reading notes which keys were
 * present, builds the object with its no-argument constructor and assigns only those properties.
 * Keys outside the two known names are skipped along with their values. Writing always emits both
 * keys, null values included.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EducationInstitutionJsonAdapter(moshi: Moshi) : JsonAdapter<EducationInstitution>() {

    /**
     * Positions 0 and 1 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("universityID", "universityName")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "universityID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "universityName")

    override fun toString(): String {
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("EducationInstitution").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): EducationInstitution {
        var universityID: Int? = null
        var universityName: String? = null

        // These flags tell a key sent as null apart from a key that never appeared, since both
        // leave the value variable null.
        var hasUniversityID = false
        var hasUniversityName = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    universityID = nullableIntAdapter.fromJson(reader)
                    hasUniversityID = true
                }
                1 -> {
                    universityName = nullableStringAdapter.fromJson(reader)
                    hasUniversityName = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = EducationInstitution()
        // A missing key leaves the property at its initializer value, so for {"universityName":
        // "X"} universityID keeps what the constructor set.
        result.universityID = if (hasUniversityID) universityID else result.universityID
        result.universityName = if (hasUniversityName) universityName else result.universityName
        return result
    }

    override fun toJson(writer: JsonWriter, value: EducationInstitution?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("universityID")
        nullableIntAdapter.toJson(writer, value.universityID)

        writer.name("universityName")
        nullableStringAdapter.toJson(writer, value.universityName)

        writer.endObject()
    }
}
