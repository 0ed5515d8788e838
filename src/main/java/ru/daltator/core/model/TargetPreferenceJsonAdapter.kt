/*
 * Converts TargetPreference objects to and from JSON objects through Moshi, matching five fixed
 * key names. fromJson reads each known key into a local variable and records in a bitmask which
 * keys appeared. It then builds a TargetPreference with its no-argument constructor and overwrites
 * only the properties whose keys were present, so absent keys keep the class's own initial values.
 * toJson writes all five keys in a fixed order. Integer and string values are delegated to two
 * Moshi adapters that are obtained once, at construction.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetPreferenceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TargetPreference>() {
    /**
     * The order of names here fixes the index that selectName returns, and the when branches in
     * fromJson depend on it, so reordering this list means renumbering those branches and their
     * mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preferenceChildCount",
        "preferenceID", "preferenceLang", "preferenceParent", "preferenceValue")

    /**
     * One nullable-Int adapter is shared by the child count, ID and parent fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "preferenceChildCount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "preferenceLang")

    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(")
        .append("TargetPreference").append(')').toString()

    override fun fromJson(reader: JsonReader): TargetPreference {
        var _preferenceChildCount: Int? = null
        var _preferenceID: Int? = null
        var _preferenceLang: String? = null
        var _preferenceParent: Int? = null
        var _preferenceValue: String? = null
        // Each bit marks one key as seen: 0x1 child count, 0x2 ID, 0x4 lang, 0x8 parent, 0x10
        // value. A key that is present with a JSON null still sets its bit, so the null overwrites
        // the initial value.
        var _mask0 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _preferenceChildCount = nullableIntAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x1
                }
                1 -> {
                    _preferenceID = nullableIntAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x2
                }
                2 -> {
                    _preferenceLang = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x4
                }
                3 -> {
                    _preferenceParent = nullableIntAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x8
                }
                4 -> {
                    _preferenceValue = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x10
                }
                -1 -> {
                    // Unknown keys have both their name and their value skipped, so the reader
                    // stays aligned on the next key. A known key that appears twice is read again,
                    // and the last value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = TargetPreference()
        // Example: for input {"preferenceID":5} the mask is 0x2, so only preferenceID becomes 5.
        // The other four properties keep whatever TargetPreference() set them to.
        _result.preferenceChildCount = if (_mask0 and 0x1 == 0) _result.preferenceChildCount else _preferenceChildCount
        _result.preferenceID = if (_mask0 and 0x2 == 0) _result.preferenceID else _preferenceID
        _result.preferenceLang = if (_mask0 and 0x4 == 0) _result.preferenceLang else _preferenceLang
        _result.preferenceParent = if (_mask0 and 0x8 == 0) _result.preferenceParent else _preferenceParent
        _result.preferenceValue = if (_mask0 and 0x10 == 0) _result.preferenceValue else _preferenceValue
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TargetPreference?) {
        if (value == null) {
            // A null TargetPreference is rejected instead of being written as JSON null. Callers
            // who need null output must wrap the adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preferenceChildCount")
        nullableIntAdapter.toJson(writer, value.preferenceChildCount)

        writer.name("preferenceID")
        nullableIntAdapter.toJson(writer, value.preferenceID)

        writer.name("preferenceLang")
        nullableStringAdapter.toJson(writer, value.preferenceLang)

        writer.name("preferenceParent")
        nullableIntAdapter.toJson(writer, value.preferenceParent)

        writer.name("preferenceValue")
        nullableStringAdapter.toJson(writer, value.preferenceValue)

        writer.endObject()
    }
}
