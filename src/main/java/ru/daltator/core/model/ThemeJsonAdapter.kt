/*
 * Converts Theme to and from JSON objects with the keys "themeID" and "themeValue" through Moshi.
 * fromJson reads the known keys, skips all others, tracks which keys were present in a bitmask,
 * and copies only those values onto a new Theme. toJson writes both keys every time.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThemeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Theme>() {
    /**
     * selectName returns index 0 for "themeID" and 1 for "themeValue", which select the first and
     * second when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("themeID", "themeValue")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "themeID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "themeValue")

    override fun toString(): String = StringBuilder(27).append("GeneratedJsonAdapter(").append("Theme").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Theme {
        var _themeID: Int? = null
        var _themeValue: String? = null
        // 0x1 marks that themeID was seen and 0x2 marks themeValue. Because Theme starts both
        // properties as null, an absent key and an explicit JSON null give the same result.
        var _mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _themeID = nullableIntAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x1
                }
                1 -> {
                    _themeValue = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x2
                }
                -1 -> {
                    // Unrecognized keys are consumed whole, including any nested objects or
                    // arrays, which keeps the reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = Theme()
        _result.themeID = if (_mask0 and 0x1 == 0) _result.themeID else _themeID
        _result.themeValue = if (_mask0 and 0x2 == 0) _result.themeValue else _themeValue
        return _result
    }

    override fun toJson(writer: JsonWriter, value: Theme?) {
        if (value == null) {
            // A null Theme is rejected instead of being written as JSON null, so nullable values
            // need the nullSafe() wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("themeID")
        nullableIntAdapter.toJson(writer, value.themeID)

        writer.name("themeValue")
        nullableStringAdapter.toJson(writer, value.themeValue)

        writer.endObject()
    }
}
