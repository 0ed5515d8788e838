/*
 * Converts UserDevice to and from JSON objects with the keys "userDeviceBrand", "userDeviceModel"
 * and "userDeviceOS" through Moshi, using one nullable-string adapter for all three. fromJson
 * records in a bitmask which keys appeared, copies only those onto a new UserDevice, and skips
 * unknown keys. toJson writes all three keys in alphabetical order, which differs from the order
 * in which UserDevice declares its properties.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserDevice>() {
    /**
     * The names are listed alphabetically, so index 0 is brand, 1 is model and 2 is OS. The when
     * branches and mask bits follow this order, not the declaration order in UserDevice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userDeviceBrand", "userDeviceModel", "userDeviceOS")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userDeviceBrand")

    override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("UserDevice").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): UserDevice {
        var _userDeviceBrand: String? = null
        var _userDeviceModel: String? = null
        var _userDeviceOS: String? = null
        // Example: for {"userDeviceOS":"x","extra":1} only bit 0x4 is set, so userDeviceOS becomes
        // "x", "extra" is skipped, and brand and model stay null.
        var _mask0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _userDeviceBrand = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x1
                }
                1 -> {
                    _userDeviceModel = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x2
                }
                2 -> {
                    _userDeviceOS = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 or 0x4
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = UserDevice()
        _result.userDeviceBrand = if (_mask0 and 0x1 == 0) _result.userDeviceBrand else _userDeviceBrand
        _result.userDeviceModel = if (_mask0 and 0x2 == 0) _result.userDeviceModel else _userDeviceModel
        _result.userDeviceOS = if (_mask0 and 0x4 == 0) _result.userDeviceOS else _userDeviceOS
        return _result
    }

    override fun toJson(writer: JsonWriter, value: UserDevice?) {
        // A null UserDevice is rejected here, so callers must wrap the adapter with nullSafe() to
        // write JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userDeviceBrand")
        nullableStringAdapter.toJson(writer, value.userDeviceBrand)

        writer.name("userDeviceModel")
        nullableStringAdapter.toJson(writer, value.userDeviceModel)

        writer.name("userDeviceOS")
        nullableStringAdapter.toJson(writer, value.userDeviceOS)

        writer.endObject()
    }
}
