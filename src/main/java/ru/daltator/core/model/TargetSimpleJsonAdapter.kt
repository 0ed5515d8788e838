/*
 * Reads and writes TargetSimple as a JSON object with the keys "id" and "name" through Moshi.
 * fromJson collects the values into locals along with a presence bitmask, then applies only the
 * keys that were present onto a fresh TargetSimple. As a result, a missing "name" keeps the
 * empty-string default, while an explicit null sets it to null. toJson always writes both keys.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetSimpleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TargetSimple>() {
    /**
     * Index 0 is "id" and index 1 is "name", which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "targetID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "targetName")

    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(")
        .append("TargetSimple").append(')').toString()

    override fun fromJson(reader: JsonReader): TargetSimple {
        var _targetID: Long? = null
        var _targetName: String? = null
        // Bit 0x1 records that "id" was seen and 0x2 records "name". Example: {"id":7} gives a
        // mask of 0x1, so targetID is 7 and targetName stays "".
        var _mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _targetID = nullableLongAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x1
                }
                1 -> {
                    _targetName = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = TargetSimple()
        _result.targetID = if (_mask0 and 0x1 == 0) _result.targetID else _targetID
        _result.targetName = if (_mask0 and 0x2 == 0) _result.targetName else _targetName
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TargetSimple?) {
        if (value == null) {
            // A null TargetSimple is rejected here. Callers who want JSON null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.targetID)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.targetName)

        writer.endObject()
    }
}
